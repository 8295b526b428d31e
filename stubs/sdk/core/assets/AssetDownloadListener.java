// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): told when requested ad assets are cached.
package sdk.core.assets;

import sdk.core.assets.cache.CacheResModel;

public interface AssetDownloadListener {
    void onCacheLoaded(CacheResModel result);
}
