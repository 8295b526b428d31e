// Stand-in for the Google Mobile Ads SDK: a loaded Ad Manager interstitial. The stand-in never loads
// one, so no instance of it ever exists.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class AdManagerInterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
