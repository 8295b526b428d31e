/*
 * Follows the battery-optimisation help from two starts. The first goes from home's drawer row to
 * a help dialog, through its fix button to the not-working screen, and accepts the system request,
 * so the button ends disabled with a done label. The second builds the screen directly, declines
 * the request, and checks that the re-check dialog closes after 3000 ms with the button enabled,
 * so the user can ask again. request() holds the checks both share on what the button starts.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Button;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityWallpaperNotWorking;
import com.app.hd.live.walls.bg.ui.dialog.NotWorkingDialog;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

/** "Wallpaper not working?" in the drawer leads to exempting the app from battery optimisation. */
@RunWith(RobolectricTestRunner.class)
public class NotWorkingTest {

    @Test
    public void helpFromTheDrawerLeadsToTheBatteryExemption() {
        ActivityHome home = AppRun.home(null).get();
        // drawer() gives null here because this row shows a dialog instead of starting a screen.
        assertEquals(null, AppRun.drawer(home, R.id.llWallpaperNotWorking));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof NotWorkingDialog && help.isShowing());
        help.findViewById(R.id.btnNotWorkingFix).performClick();
        // The fix button closes the dialog; the screen it starts is taken next from home's started
        // list.
        assertFalse(help.isShowing());
        ActivityWallpaperNotWorking screen = AppRun.open(shadowOf(home).getNextStartedActivity(), ActivityWallpaperNotWorking.class).get();

        ShadowActivity.IntentForResult asked = request(screen);
        // The app is named by a package: URI, the data form the system request action expects.
        assertEquals("package:" + screen.getPackageName(), asked.intent.getDataString());
        // The user allows it in the system dialog.
        shadowOf(power(screen)).setIgnoringBatteryOptimizations(screen.getPackageName(), true);
        // The exemption is set on the shadow before the result arrives, so whatever the screen
        // reads on return already shows the app exempted.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Button button = screen.findViewById(R.id.btnDisableOptimization);
        assertEquals("Battery Optimization Disabled", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void declinedRequestIsCheckedAgainAndCanBeRepeated() {
        // The app is set up first; this test builds the screen directly, skipping home and the
        // drawer.
        AppRun.app();
        ActivityWallpaperNotWorking screen = Robolectric.buildActivity(ActivityWallpaperNotWorking.class).setup().get();
        ShadowActivity.IntentForResult asked = request(screen);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // Declining shows a progress dialog while the screen checks again.
        ProgressDialog checking = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        // Advancing the clock 3000 ms ends the check; with no exemption granted, the button stays
        // enabled.
        AppRun.clock(3000);
        assertFalse(checking.isShowing());
        Button button = screen.findViewById(R.id.btnDisableOptimization);
        assertTrue(button.isEnabled());
        // A second tap must start the same request again, with its action and code checked inside
        // request().
        request(screen);
    }

    /** Taps the button; returns the system request it started (code 1113). */
    private static ShadowActivity.IntentForResult request(ActivityWallpaperNotWorking screen) {
        screen.findViewById(R.id.btnDisableOptimization).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.intent.getAction());
        // The request must be started for a result so that receiveResult can deliver the answer
        // back to the screen.
        assertEquals(1113, asked.requestCode);
        return asked;
    }

    private static PowerManager power(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }
}
