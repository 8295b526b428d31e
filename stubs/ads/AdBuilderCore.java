// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// base of the ad builders; keeps the options it was built with.
package ads;

public abstract class AdBuilderCore {
    public final AdConfig.AdBuilderOptions options;

    public AdBuilderCore(AdConfig.AdBuilderOptions options) {
        this.options = options;
    }
}
