// Stand-in for the GreedyGame SDK: an interstitial. loadAd() answers "no fill" (onAdFailedToLoad(NO_FILL)
// on the main looper); show() does nothing while no ad is loaded. With the family's test hook
// GreedyGameAds.setTestFill(true), loadAd() loads and show() reports opened then closed.
package com.greedygame.core.interstitial.general;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.general.AdLoadError;

public class GGInterstitialAd {
    private InterstitialListener listener;
    private boolean loaded;
    private boolean destroyed;

    public GGInterstitialAd(Context context, String unitId) {
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = GreedyGameAds.hasTestFill();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdLoadError.NO_FILL);
            }
        });
    }

    public void show(Activity activity) {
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

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
