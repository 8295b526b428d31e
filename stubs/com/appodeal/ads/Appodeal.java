// Stand-in for the Appodeal SDK (interstitials only). cache() answers "no fill": it calls
// onInterstitialFailedToLoad() on the main looper, so nothing is ever loaded or shown.
// Test hook: setTestFill(true) (tests only; never called from src/main) makes cache() load instead
// (onInterstitialLoaded(false); isLoaded/canShow then answer true).
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Appodeal {
    private static InterstitialCallbacks interstitialCallbacks;
    private static boolean testFill;
    private static boolean interstitialLoaded;

    private Appodeal() {
    }

    /** Test hook only. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void cache(Activity activity, int adTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitialLoaded = testFill;
            InterstitialCallbacks callbacks = interstitialCallbacks;
            if (callbacks == null) {
                return;
            }
            if (interstitialLoaded) {
                callbacks.onInterstitialLoaded(false);
            } else {
                callbacks.onInterstitialFailedToLoad();
            }
        });
    }

    public static boolean isLoaded(int adTypes) {
        return interstitialLoaded;
    }

    public static boolean canShow(int adTypes) {
        return interstitialLoaded;
    }
}
