package jobs.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

/** The server's interstitial caps: clicks between ads, ads per session, one day with ads. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialCapsTest {

    @Test
    public void capsHoldAndEveryClickOpensTheScreen() {
        Application app = AppRun.app();
        InterstitialTest.adSettings(app, "2", "2", "0");
        ActivityHome home = AdsRun.startHome(true).get();
        int[] shownAfter = new int[9];
        for (int i = 0; i < shownAfter.length; i++) {
            assertEquals(ActivityThemeList.class.getName(), InterstitialTest.clickThemes(home));
            shownAfter[i] = AdsRun.events("SDKx-AdOpen");
        }
        // 1st click: the preloaded ad. 2nd: none is loaded, one loads. 3rd, 4th: counted (within
        // ad_freq_time and under ad_freq_count). 5th: the count is reached. Then the session has had 2.
        assertEquals("[1, 1, 1, 1, 2, 2, 2, 2, 2]", java.util.Arrays.toString(shownAfter));

        // A later start with once a day on: an ad was shown today, so none is even requested.
        InterstitialTest.adSettings(app, "5", "2", "1");
        int requests = AdsRun.events("SDKx-AdRequest");
        home = AdsRun.startHome(true).get();
        assertEquals(ActivityThemeList.class.getName(), InterstitialTest.clickThemes(home));
        assertEquals(ActivityThemeList.class.getName(), InterstitialTest.clickThemes(home));
        assertEquals(requests, AdsRun.events("SDKx-AdRequest"));
        assertEquals(2, AdsRun.events("SDKx-AdOpen"));
    }
}
