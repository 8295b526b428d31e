// Stand-in for the AppLovin SDK: the configuration handed to the initialization listener (empty).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
