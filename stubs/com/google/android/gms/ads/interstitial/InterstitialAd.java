// Stand-in for the Google Mobile Ads SDK: a loaded AdMob interstitial. The stand-in never loads one,
// so no instance of it ever exists.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
