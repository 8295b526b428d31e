package app.ads.appopen;

import com.google.android.gms.ads.AdError;

/**
 * App-open ad events, reported by the holders' load and content listeners. CustomAppOpenManager
 * implements it. Each method carries the network tag ("AM", "ADM", "APPLOVIN" or "GG").
 */
public interface AppOpenEventListener {
    void onAdShown(String adNwType);
    void onAdLoaded(String adNwType);
    void onAdFailedToLoad(Object error, String adNwType);
    void onAdDismissed(String adNwType);
    void onAdShowFailed(AdError error, String adNwType);
}
