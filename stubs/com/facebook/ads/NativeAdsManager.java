// Stand-in for Facebook Audience Network: the native ads manager. The app only names the type in a
// listener signature and always passes null; the stand-in never creates one.
package com.facebook.ads;

public final class NativeAdsManager {
    private NativeAdsManager() {
    }
}
