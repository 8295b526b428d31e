// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): input validation; only its result listener is used.
package sdk.ads.base.listener.validation;

import java.util.List;

public final class Validator {
    private Validator() {
    }

    public interface Listener {
        void onValid();

        void onInvalid(List<String> errors);
    }
}
