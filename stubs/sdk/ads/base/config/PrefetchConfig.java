// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): settings of an ad prefetch (none are used).
package sdk.ads.base.config;

public final class PrefetchConfig {
    private PrefetchConfig() {
    }
}
