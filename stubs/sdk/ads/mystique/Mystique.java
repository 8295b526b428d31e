// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): the native-ad template engine; only its default instance is named.
package sdk.ads.mystique;

public final class Mystique {
    private Mystique() {
    }

    public static final class Provider {
        public static final Mystique DEFAULT = new Mystique();

        private Provider() {
        }
    }
}
