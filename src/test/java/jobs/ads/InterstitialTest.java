package jobs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import app.db.AppSettings;
import app.utils.AppUtils;
import testsupport.AppRun;

/** The drawer's Themes entry opens its screen through an interstitial (startActivityWithAd). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    static void adSettings(Application app, String sessionCount, String freqCount, String oncePerDay) {
        // Interstitials load only for an install from the Play Store.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        AppRun.extras("ad_disable", "0", "interstitial_ads_type", "GG", "adx_interstitial_enable", "1",
                "adx_interstitial_id", "gg_inter", "total_ad_count_in_session", sessionCount, "ad_freq_time", "600000",
                "ad_freq_count", freqCount, "display_ad_onetime", oncePerDay, "ads_show_loader_enable", "0");
    }

    /** Clicks the drawer's Themes entry; returns the class of the screen that opened, or null. */
    static String clickThemes(ActivityHome home) {
        Intent next = AppRun.drawer(home, R.id.llThemes);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theNextScreenOpensWithoutAFillAndAfterAShownAd() {
        Application app = AppRun.app();
        adSettings(app, "5", "3", "0");

        ActivityHome home = AdsRun.startHome(false).get();
        assertEquals(ActivityThemeList.class.getName(), clickThemes(home));
        assertEquals(0, AdsRun.events("SDKx-AdOpen"));
        assertEquals("", AppSettings.getInstance(app).getString("LAST_ADS_DISPLAY_DATE"));

        // With ads_show_loader_enable a loader shows for a second before the ad.
        AppRun.server().setExtra("ads_show_loader_enable", "1");
        home = AdsRun.startHome(true).get();
        assertEquals(null, clickThemes(home));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AdsRun.events("SDKx-AdOpen"));
        AppRun.clock(1000);
        assertEquals(1, AdsRun.events("SDKx-AdOpen"));
        assertEquals(ActivityThemeList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The date a later start reads for the once-a-day setting.
        assertEquals(AppUtils.getCurrentDate(), AppSettings.getInstance(app).getString("LAST_ADS_DISPLAY_DATE"));
    }
}
