// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// base of the ad objects; keeps the builder it was built from.
package ads;

public abstract class AdBase {
    public final Builder builder;

    public AdBase(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
    }
}
