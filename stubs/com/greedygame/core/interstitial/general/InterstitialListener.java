// Stand-in for the GreedyGame SDK: events of a GGInterstitialAd.
package com.greedygame.core.interstitial.general;

import com.greedygame.core.models.general.AdLoadError;

public interface InterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdLoadError error);

    void onAdFailedToShow();

    void onAdOpened();

    void onAdClosed();
}
