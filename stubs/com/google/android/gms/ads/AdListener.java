// Stand-in for the Google Mobile Ads SDK: banner and native load events. Empty hooks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
