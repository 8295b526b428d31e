package app.anr;

import android.util.Log;

import core.anr.AnrError;

/**
 * Receives the problem reports of AnrReporter and writes each one, with the stuck main thread's
 * stack, to the log under "GGCREPO".
 */
public final class BlurImageTarget {

    public void report(AnrError error, boolean isAnr, String packageSuffix, String provider) {
        Log.e("GGCREPO", (isAnr ? "ANR" : "Crash") + " report, package " + packageSuffix
                + ", provider " + provider, error);
    }
}
