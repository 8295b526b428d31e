package jobs.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

/** Steps of the start shared by this package's tests. */
final class StartRun {
    private StartRun() {
    }

    static SplashScreenActivity splash(Intent launch) {
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    /** Waits until the splash opens its next screen and returns that intent. */
    static Intent next(SplashScreenActivity splash) {
        AppRun.waitFor("the splash's next screen", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The splash's Retry / Exit dialog, if it shows. */
    static AlertDialog errorDialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }
}
