/*
 * Checks a later start in which the server's extras turn off both the tour and the category
 * choice. The splash is built directly with Robolectric and waited on until it starts a screen,
 * which must be home carrying the wall_id extra, and the splash must then be finishing.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

/** A later start (intro seen, categories chosen) goes home and hands on the push extras. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    @Test
    public void laterStartGoesHomeWithThePushExtras() {
        AppRun.app();
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        Intent push = new Intent().putExtra("wall_id", "7");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();

        // waitFor runs the main looper between real-time sleeps while the user check runs on the
        // app's own threads, and fails after 20 s.
        AppRun.waitFor("home", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("wall_id"));
        // By the time home is started, the splash is already finishing.
        assertTrue(splash.isFinishing());
    }
}
