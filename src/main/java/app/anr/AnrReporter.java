/*
 * Handles an ANR by logging it, then handing it to the held reporter with the last segment of this
 * class's package name and the current ads provider value.
 */
package app.anr;

import android.text.TextUtils;

import ads.AdsState;

import core.anr.AnrError;
import core.anr.listener.AnrListener;
import core.log.Logger;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class AnrReporter implements AnrListener {

    public final BlurImageTarget reporter;

    public AnrReporter(BlurImageTarget reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onAnr(@NotNull AnrError error) {
        Logger.error("GGCREPO", "Received an ANR", error);
        Package pkg = AnrReporter.class.getPackage();
        String packageName = "";
        // A missing package or a null name both leave the name empty, so the trimming step is
        // skipped.
        if (pkg == null || (packageName = pkg.getName()) == null) {
            packageName = "";
        }
        // Keep only the last segment of the package name
        if (!TextUtils.isEmpty(packageName)) {
            if (StringsKt.contains(packageName, ".", false)) {
                // The search starts at the last index, so it finds the final dot, and adding one
                // drops that dot; for example, "app.anr" becomes "anr".
                packageName = packageName.substring(StringsKt.lastIndexOf(packageName, ".", StringsKt.getLastIndex(packageName), false) + 1, packageName.length());
            }
        }
        reporter.report(error, true, packageName, AdsState.provider.get());
    }
}
