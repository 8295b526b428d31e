package app.base;

import com.greedygame.core.models.general.AdLoadError;

/**
 * Load and display events of one ad.
 */
public interface BaseListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdLoadError cause);
    void onAdImpression();
    void onAdOpened();
    void onAdClosed();
}
