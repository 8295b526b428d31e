// Stand-in for the MoPub SDK: a click handler of native ads (the app implements it with no methods).
package com.mopub.nativeads;

public interface ClickInterface {
}
