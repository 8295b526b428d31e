package jobs.special;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadows.ShadowActivity;

import testsupport.AppRun;

/** Steps shared by the double wallpaper, edge lighting and auto changer tests. */
final class SpecialRun {
    private SpecialRun() {
    }

    /** The next started screen of this class (the record is app-wide, so others are skipped). */
    static Intent started(Activity any, Class<?> screen) {
        AppRun.waitFor(screen.getSimpleName(), 10000, () -> {
            Intent next = shadowOf(any).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
            shadowOf(any).getNextStartedActivity();
            return false;
        });
        return shadowOf(any).getNextStartedActivity();
    }

    /** The next screen started for a result with this action. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, String action, long timeoutMs) {
        AppRun.waitFor(action, timeoutMs, () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next != null && action.equals(next.intent.getAction())) {
                return true;
            }
            shadowOf(activity).getNextStartedActivityForResult();
            return false;
        });
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
