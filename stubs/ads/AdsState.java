// Stand-in for a GreedyGame SDK internal (used by the app's app/anr/AnrReporter): the SDK's running
// state, here only the name of the ad provider in use. The stand-in serves no ads, so none is set.
package ads;

import java.util.concurrent.atomic.AtomicReference;

public final class AdsState {
    public static final AdsState INSTANCE = new AdsState();

    public static final AtomicReference<String> provider = new AtomicReference<>("");

    private AdsState() {
    }
}
