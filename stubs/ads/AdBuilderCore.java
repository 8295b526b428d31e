// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// base of the ad builders, built with options.
package ads;

public abstract class AdBuilderCore {
    public AdBuilderCore(AdConfig.AdBuilderOptions options) {
    }
}
