/*
 * Checks that the application object exists at start, and that a first start with the tour
 * requested calls check_user.php and get_category.php and then opens the tour. The second test
 * lets the app settle, counts the ANR report lines logged under the watchdog's tag, then blocks
 * the test's thread for 12 s with nothing running the main looper, and expects at least one new
 * report.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.AppRun;

/** The app starts from ForeverPicApplication (with its ANR watchdog) and the splash, and moves on as the server says. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartChecksTheUserAndOpensTheIntro() {
        // Robolectric creates the application before the test method runs, so instance is already
        // set before AppRun.app() is called.
        assertNotNull(ForeverPicApplication.instance);
        AppRun.app();
        AppRun.server().setExtra("show_intro_page", "1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        AppRun.waitFor("the next screen", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainIntroActivity.class.getName(), next.getComponent().getClassName());
        // At least one, not exactly one, because the server's request log is shared with other
        // tests in the same run.
        assertTrue(AppRun.server().requests("check_user.php").size() >= 1);
        assertTrue(AppRun.server().requests("get_category.php").size() >= 1);
    }

    @Test
    public void aStuckMainThreadIsReportedAsAnAnr() throws InterruptedException {
        AppRun.app();
        // Six seconds of real time with the main looper running lets start-up settle, so that the
        // count taken next is the baseline.
        AppRun.idleFor(6000);
        long reports = anrReports();
        // Nothing runs the main looper for longer than the watchdog waits.
        Thread.sleep(12000);
        assertTrue(anrReports() > reports);
    }

    private static long anrReports() {
        return ShadowLog.getLogsForTag("GGCREPO").stream().filter(log -> log.msg.startsWith("ANR report")).count();
    }
}
