// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): an ad's media (GIF or still image) and where to read its bytes.
package sdk.core.ui.media;

import sdk.core.assets.HomeAdRunnable;

public final class MediaContent {
    public final String url;
    public final HomeAdRunnable assets;

    public MediaContent(Type type, String url, HomeAdRunnable assets, Object extra) {
        this.url = url;
        this.assets = assets;
    }

    public enum Type {
        GIF, IMAGE
    }
}
