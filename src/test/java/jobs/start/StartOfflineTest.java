/*
 * Checks the splash when Android reports no active network: it shows a Retry / Exit dialog instead
 * of calling the server. The active network is saved and set to null, so both the first and the
 * second splash see no network. Exit finishes its splash without starting anything, while Retry
 * finishes it and starts a new splash with the same extras. Putting the saved network back then
 * lets that new splash check the user and open home.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppRun;

/** A start without a network offers Retry / Exit; Retry starts over with the push extras. */
@RunWith(RobolectricTestRunner.class)
public class StartOfflineTest {

    @Test
    public void withoutANetworkTheSplashOffersRetryAndExit() {
        Context app = AppRun.app();
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved here so that it can be restored for the last step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent push = new Intent().putExtra("wall_id", "7");

        // Exit closes the app.
        SplashScreenActivity first = StartRun.splash(push);
        AlertDialog dialog = StartRun.errorDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(first.isFinishing());
        // null here means Exit started no other screen.
        assertEquals(null, shadowOf(first).getNextStartedActivity());

        // Retry starts the splash again, with the extras it had.
        SplashScreenActivity second = StartRun.splash(push);
        // The positive button is Retry and the negative one is Exit.
        StartRun.errorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), again.getComponent().getClassName());
        // No user check has been sent while offline.
        assertEquals(0, AppRun.server().requests("check_user.php").size());

        // With the network back, the new splash checks the user and goes on.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The new splash is built from the intent Retry started, so the wall_id it carries comes
        // from the first launch.
        Intent next = StartRun.next(StartRun.splash(again));
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("wall_id"));
        // Exactly one user check, made by the splash that Retry started.
        assertEquals(1, AppRun.server().requests("check_user.php").size());
    }
}
