// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): the result of an asset download. The stand-in downloads nothing.
package sdk.core.assets.cache;

public final class CacheResModel {
    private CacheResModel() {
    }
}
