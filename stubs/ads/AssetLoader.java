// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// hands an asset request to the SDK's asset cache and reports the cached result. The stand-in's
// cache (GreedyGameAds.getAssetCache()) holds and downloads nothing.
package ads;

import sdk.core.assets.HomeAdRunnable;
import sdk.core.assets.cache.AssetRequest;
import sdk.core.assets.cache.CacheResModel;

public final class AssetLoader {
    private AssetLoader() {
    }

    public interface AssetCacheCallback {
        void onCacheLoaded(CacheResModel result);
    }

    /** tag and defaultsMask are the Kotlin default-argument pair of the call; unused. */
    public static void load(HomeAdRunnable cache, AssetRequest request, final AssetCacheCallback callback, Object tag, int defaultsMask) {
        if (cache == null || request == null) {
            return;
        }
        cache.downloadAssets(request.urls, request.directive, callback::onCacheLoaded);
    }
}
