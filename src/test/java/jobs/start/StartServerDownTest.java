/*
 * Checks the splash when its base URL points where nothing answers. A server is started and
 * stopped to get such an address. After 1 s of real time there is still no dialog, and only after
 * the main looper's clock is moved 15 s does the Retry / Exit dialog show, with no screen started.
 * base_url is then pointed back at the shared server and Retry is pressed; this finishes the
 * splash and starts a new one from the same intent, which opens home with the wall_id extra.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import apiserver.WallpaperApiServer;
import app.db.AppSettings;
import testsupport.AppRun;

/** When the server does not answer, the start times out into Retry / Exit; Retry goes on once it answers. */
@RunWith(RobolectricTestRunner.class)
public class StartServerDownTest {

    @Test
    public void anUnansweredUserCheckEndsInRetryThatGoesOnWhenTheServerIsBack() throws Exception {
        AppSettings settings = AppSettings.getInstance(AppRun.app());
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        WallpaperApiServer down = WallpaperApiServer.start();
        String downUrl = down.baseUrl();
        down.stop();
        settings.putString("base_url", downUrl);

        SplashScreenActivity splash = StartRun.splash(new Intent().putExtra("wall_id", "7"));
        // Real time, so the refused request can run on the app's threads; the null check shows
        // that the failure alone does not bring up the dialog.
        AppRun.idleFor(1000);
        assertNull(StartRun.errorDialog());
        // The start's time-out (15 s) passes without an answer.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertNotNull(StartRun.errorDialog());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Switched back before Retry, so that the new splash reads the answering server's URL.
        settings.putString("base_url", AppRun.server().baseUrl());
        StartRun.errorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // The new splash is built from the intent Retry started.
        Intent next = StartRun.next(StartRun.splash(shadowOf(splash).getNextStartedActivity()));
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("wall_id"));
    }
}
