// Stand-in for the Google Mobile Ads SDK: a loaded native ad. The stand-in never loads one, so no
// instance of it ever exists.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
