// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the SDK's ad settings and the options given to its ad builders (none are used).
package ads;

public class AdConfig {
    public static class AdBuilderOptions {
    }
}
