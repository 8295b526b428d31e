// Stand-in for the GreedyGame SDK: events of a GGAdview (the stand-in view never loads, so never calls it).
package com.greedygame.core.adview.general;

import com.greedygame.core.models.general.AdLoadError;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdLoadFailed(AdLoadError error);

    void onUiiOpened();

    void onUiiClosed();

    void onReadyForRefresh();
}
