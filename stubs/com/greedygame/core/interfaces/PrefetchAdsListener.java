// Stand-in for the GreedyGame SDK: results of GreedyGameAds.Companion.prefetchAds, one call per unit,
// then onPrefetchComplete.
package com.greedygame.core.interfaces;

import com.greedygame.core.models.general.AdLoadError;

public interface PrefetchAdsListener {
    void onAdPrefetched(String unitId);

    void onAdPrefetchFailed(String unitId, AdLoadError error);

    void onPrefetchComplete();
}
