package jobs.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.greedygame.core.GreedyGameAds;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppRun;

/** What the ad tests share: a start from the splash to home, and the analytics events sent. */
final class AdsRun {

    private AdsRun() {
    }

    /**
     * Runs the splash (check_user saves the server's ad settings) without an ad fill, then opens
     * home with the intent the splash built, with the GreedyGame stand-ins filling or not.
     */
    static ActivityController<ActivityHome> startHome(boolean fill) {
        GreedyGameAds.setTestFill(false);
        ActivityController<SplashScreenActivity> splash = AppRun.splash(null);
        Intent homeIntent = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        GreedyGameAds.setTestFill(fill);
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class, homeIntent).setup();
        ShadowLooper.idleMainLooper();
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // the storage permission request of a first start
        }
        return home;
    }

    /** How many analytics events were sent whose text contains all the given parts. */
    static int events(String... parts) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            n += all ? 1 : 0;
        }
        return n;
    }
}
