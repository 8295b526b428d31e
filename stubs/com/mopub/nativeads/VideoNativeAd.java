// Stand-in for the MoPub SDK: a video native ad. The app only holds a reference to one; none is created.
package com.mopub.nativeads;

public class VideoNativeAd {
    private VideoNativeAd() {
    }
}
