/*
 * Checks the "ad on back press" mode end to end: with ads_on_backpress set, the drawer's Themes
 * entry opens its screen at once and shows no ad. The interstitial appears only when the user
 * leaves that screen by its back arrow, and the screen finishes only after the ad has opened. Home
 * is started with a fill, and the themes screen is built from a fresh intent.
 */
package jobs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import testsupport.AppRun;

/** "ad on back press" (ads_on_backpress): screens open at once, the ad shows on leaving one. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialBackPressTest {

    @Test
    public void theAdShowsWhenLeavingAScreenWhichThenCloses() {
        Application app = AppRun.app();
        InterstitialTest.adSettings(app, "5", "3", "0");
        AppRun.server().setExtra("ads_on_backpress", "1");
        ActivityHome home = AdsRun.startHome(true).get();

        assertEquals(ActivityThemeList.class.getName(), InterstitialTest.clickThemes(home));
        assertEquals(0, AdsRun.events("SDKx-AdOpen"));

        Intent themes = new Intent(home, ActivityThemeList.class);
        ActivityThemeList screen = Robolectric.buildActivity(ActivityThemeList.class, themes).setup().get();
        screen.findViewById(R.id.ivBackArrow).performClick();
        assertFalse(screen.isFinishing());
        // The back tap alone neither opens the ad nor closes the screen. Advancing the clock by
        // 100 ms lets the pending ad open, and only then does the screen finish.
        AppRun.clock(100);
        assertEquals(1, AdsRun.events("SDKx-AdOpen"));
        assertTrue(screen.isFinishing());
    }
}
