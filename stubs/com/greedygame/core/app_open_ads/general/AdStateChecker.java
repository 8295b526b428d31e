// Stand-in for the GreedyGame SDK: the app-open ad (one for the app). loadAd() answers "no fill"
// (onAdLoadFailed(NO_FILL) on the main looper); showAd() does nothing while no ad is loaded.
// With the family's test hook GreedyGameAds.setTestFill(true), loadAd() loads and showAd() reports
// opened then closed.
package com.greedygame.core.app_open_ads.general;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.general.AdLoadError;

public final class AdStateChecker {
    private static AppOpenAdsEventsListener listener;
    private static boolean loaded;

    private AdStateChecker() {
    }

    public static boolean isAdLoaded() {
        return loaded;
    }

    public static void setListener(AppOpenAdsEventsListener eventsListener) {
        listener = eventsListener;
    }

    /** Nothing is drawn, so the orientation is not used. */
    public static void setOrientation(AdOrientation orientation) {
    }

    public static void loadAd(String unitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = GreedyGameAds.hasTestFill();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdLoadFailed(AdLoadError.NO_FILL);
            }
        });
    }

    public static void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
