// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): a request to download ad assets (urls, directive; the priority is not kept).
package sdk.core.assets.cache;

import java.util.List;
import sdk.core.network.RequestPriority;

public final class AssetRequest {
    public final List<String> urls;
    public final String directive;

    public AssetRequest(List<String> urls, String directive, RequestPriority.Level priority) {
        this.urls = urls;
        this.directive = directive;
    }
}
