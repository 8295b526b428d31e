/*
 * Adapts an AssetDownloadListener to AssetLoader's cache callback, forwarding each loaded cache
 * resource unchanged to the wrapped listener; S2SAdViewMapper creates one for every asset request
 * it passes to AssetLoader.
 */
package ads;

import sdk.core.assets.AssetDownloadListener;
import sdk.core.assets.cache.CacheResModel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AssetDownloadCallback implements AssetLoader.AssetCacheCallback {

    public final AssetDownloadListener listener;

    public AssetDownloadCallback(AssetDownloadListener assetDownloadListener) {
        this.listener = assetDownloadListener;
    }

    @Override
    public void onCacheLoaded(@NotNull CacheResModel cacheResModel) {
        Intrinsics.checkParameterIsNotNull(cacheResModel, "cacheResModel");
        this.listener.onCacheLoaded(cacheResModel);
    }
}
