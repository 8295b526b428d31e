// Stand-in for the Google Mobile Ads SDK: base of the full-screen ad load callbacks. No load is ever
// started through this stand-in, so these are only the hooks the app's callbacks override.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
