// Stand-in for the MoPub SDK: a native ad. The app only implements its event listener, with no methods.
package com.mopub.nativeads;

public class NativeAd {
    private NativeAd() {
    }

    public interface MoPubNativeEventListener {
    }
}
