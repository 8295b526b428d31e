/*
 * Checks that a splash ad configured through the server's extras is opened before home. The server
 * is told to skip the tour and the choice and to turn on an interstitial of the splash type, and
 * the ad library is put into test fill. events counts messages under the FirebaseAnalytics log tag
 * that contain a label, and exactly one ad-open event must appear before the splash starts home
 * with the wall_id extra.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.greedygame.core.GreedyGameAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import apiserver.WallpaperApiServer;
import testsupport.AppRun;

/** A splash ad that loads in time is shown, and home opens when it closes. */
@RunWith(RobolectricTestRunner.class)
public class StartAdTest {

    /**
     * Counts matching log lines, so the same label logged twice counts as two.
     */
    private static long events(String label) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(log -> log.msg.contains(label)).count();
    }

    @Test
    public void aLoadedSplashAdIsShownBeforeHome() {
        Application app = AppRun.app();
        // Ads load only for an install from the Play Store, with ads on in the server's settings.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        WallpaperApiServer server = AppRun.server();
        server.setExtra("show_intro_page", "0");
        server.setExtra("need_to_show_cat_pref", "0");
        server.setExtra("ad_disable", "0");
        server.setExtra("interstitial_ads_type", "GG_splash");
        server.setExtra("adx_interstitial_enable", "1");
        server.setExtra("adx_interstitial_id", "gg_inter");
        server.setExtra("total_ad_count_in_session", "5");
        server.setExtra("display_ad_onetime", "0");
        // Test fill is switched on before the splash is built, so that the splash's ad request can
        // be filled.
        GreedyGameAds.setTestFill(true);

        SplashScreenActivity splash = StartRun.splash(new Intent().putExtra("wall_id", "7"));
        Intent next = StartRun.next(splash);
        // Exactly one open event means the ad was shown once, before home was started.
        assertEquals(1, events("onAdOpen_GG"));
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("wall_id"));
        assertTrue(splash.isFinishing());
    }
}
