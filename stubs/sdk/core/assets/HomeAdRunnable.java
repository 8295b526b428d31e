// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): access to an ad's cached assets (download, local uri, bytes, prefetch).
package sdk.core.assets;

import android.net.Uri;
import java.util.List;

public interface HomeAdRunnable {
    void downloadAssets(List<String> urls, String directive, AssetDownloadListener listener);

    Uri resolveUri(String url);

    byte[] getAssetBytes(String url);

    void prefetchAssets(List<String> urls);
}
