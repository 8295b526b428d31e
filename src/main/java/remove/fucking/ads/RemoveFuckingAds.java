package remove.fucking.ads;

import android.util.Log;

/**
 * Marks the places where the ad code builds an ad request, view or show call and then sends none
 * of them: each call stands where a network's load or show call would be, and records in the log
 * that it was skipped. It changes no setting, flag or counter, so whether ads are on, loaded or
 * due stays with the ad code and the server's settings.
 */
public final class RemoveFuckingAds {

    private static final String TAG = "RemoveFuckingAds";

    private RemoveFuckingAds() {
    }

    /** A banner, app-open or rectangle ad request that is not sent, or an app-open ad not shown. */
    public static void a() {
        Log.d(TAG, "ad request or show skipped");
    }

    /** An interstitial load or show that is skipped. */
    public static void skipAd() {
        Log.d(TAG, "interstitial skipped");
    }

    /** An interstitial show whose result would be reported by the network; skipped. */
    public static void skipAdWithResult() {
        Log.d(TAG, "interstitial show skipped");
    }

    /** A native ad request that is not sent. */
    public static void blockAdRequest() {
        Log.d(TAG, "native ad request skipped");
    }

    /** A banner load in a category list that is not sent. */
    public static void skipAdLoad() {
        Log.d(TAG, "banner load skipped");
    }
}
