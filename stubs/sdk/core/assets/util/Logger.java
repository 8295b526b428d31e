// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): its debug log.
package sdk.core.assets.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
