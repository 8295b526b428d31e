// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// base of the ad objects, built from a builder.
package ads;

public abstract class AdBase {
    public AdBase(Builder builder) {
    }

    public static class Builder {
    }
}
