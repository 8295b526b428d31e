// Stand-in for the GreedyGame SDK's logger (used by the app's app/anr/AnrReporter).
package core.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
