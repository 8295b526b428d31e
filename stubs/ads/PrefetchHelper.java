// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// prefetches the queued ad units through GreedyGameAds.prefetchAds (which answers "no fill").
package ads;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interfaces.PrefetchAdsListener;
import com.greedygame.core.models.general.AdLoadError;
import com.greedygame.core.models.general.AdUnit;

import java.util.ArrayDeque;

import sdk.ads.base.config.PrefetchConfig;
import sdk.core.assets.util.Logger;

public final class PrefetchHelper {
    private PrefetchHelper() {
    }

    public static void prefetch(ArrayDeque<AdUnit> units, PrefetchConfig config) {
        GreedyGameAds.Companion.prefetchAds(new PrefetchAdsListener() {
            @Override
            public void onAdPrefetched(String unitId) {
                Logger.log("PrefetchHelper", "Prefetched " + unitId);
            }

            @Override
            public void onAdPrefetchFailed(String unitId, AdLoadError error) {
                Logger.log("PrefetchHelper", "Prefetch failed " + unitId + " " + error);
            }

            @Override
            public void onPrefetchComplete() {
                Logger.log("PrefetchHelper", "Prefetch complete");
            }
        }, units.toArray(new AdUnit[0]));
    }
}
