// Stand-in for the MoPub SDK: the native ad loader. The app only implements its network listener, with
// no methods.
package com.mopub.nativeads;

public class MoPubNative {
    private MoPubNative() {
    }

    public interface MoPubNativeNetworkListener {
    }
}
