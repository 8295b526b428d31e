/*
 * Starts the home screen with a check_user answer that asks for both a forced update and a
 * maintenance notice, plus a push tag. It then checks that both dialogs appear and that the home
 * screen does nothing else. The first dialog shown is the update and the last one is the
 * maintenance notice. The update dialog cannot be dismissed, and its button starts an intent
 * naming the app's own package. The maintenance button finishes the activity.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.AppRun;

/** A forced update and a maintenance notice from check_user hold the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeForcedUpdateTest {

    @Test
    public void forcedUpdateAndMaintenanceStopTheHomeScreen() {
        // These extras are the check_user fields that turn on the update and maintenance dialogs.
        // Their messages are matched word for word below.
        AppRun.extras("version_code", "5", "needToForceUpdate", "1", "force_update_msg", "Please update now",
                "under_maintenance", "Back at 10");
        // The launch intent carries a newly_added_tag, which later proves to be ignored while the
        // update is pending.
        ActivityHome home = HomeRun.start(new Intent().putExtra("newly_added_tag", "NEWLY_STATIC"));
        // Advances the clock 4 seconds so both dialogs have time to appear.
        AppRun.clock(4000);

        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog update = (AlertDialog) shown.get(0);
        AlertDialog maintenance = (AlertDialog) shown.get(shown.size() - 1);
        assertEquals("Please update now", shadowOf(update).getMessage().toString());
        // Neither back nor an outside tap can dismiss the update, and it has no negative button,
        // so the positive action is the only way on.
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Back at 10", shadowOf(maintenance).getMessage().toString());
        // a forced update opens nothing the push asked for
        assertNull(shadowOf(home).getNextStartedActivity());

        // The update button starts an intent whose data contains the app's package name.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.clock(10);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertTrue(store.getDataString().contains(home.getPackageName()));
        // Confirming the maintenance notice closes the home activity.
        maintenance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.clock(10);
        assertTrue(home.isFinishing());
    }
}
