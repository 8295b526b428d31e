// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): request priorities.
package sdk.core.network;

public final class RequestPriority {
    private RequestPriority() {
    }

    public enum Level {
        HIGH
    }
}
