// Stand-in for the GreedyGame SDK: events of the app-open ad (see AdStateChecker).
package com.greedygame.core.app_open_ads.general;

import com.greedygame.core.models.general.AdLoadError;

public interface AppOpenAdsEventsListener {
    void onAdLoaded();

    void onAdLoadFailed(AdLoadError error);

    void onAdShowFailed();

    void onAdOpened();

    void onAdClosed();
}
