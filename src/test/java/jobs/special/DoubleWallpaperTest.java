/*
 * Tests for the double wallpaper screen, which is opened from home's drawer and waits until its
 * pager holds four pairs. tapSet finds a pair's page by image id, shows it and taps its set
 * button; the result is then read back through the shadow WallpaperManager as the top-left pixel
 * of the lock and home bitmaps. The rewarded ad switch is set per test and reset after each test,
 * and the sort choice is checked again on a second opening of the screen.
 */
package jobs.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.AppSettings;
import app.wallpaper.doublewall.WallpaperPageFragment;
import testsupport.AppRun;

/** The double wallpaper pairs, opened from the drawer: set lock + home, premium unlock, sort. */
@RunWith(RobolectricTestRunner.class)
public class DoubleWallpaperTest {
    // the stand-in's pictures: 501 orange (lock) / purple (home), 502 blue / teal
    private static final int ORANGE = 0xfffb8c00, PURPLE = 0xff8e24aa, BLUE = 0xff1e88e5, TEAL = 0xff00897b;

    /**
     * Resets the test ad switch so that fill or reward settings from one test do not carry into
     * the next.
     */
    @After
    public void noAds() {
        RewardedAd.setTestAd(false, false);
    }

    private static DoubleWallpaperActivity open(ActivityHome home) {
        DoubleWallpaperActivity screen = AppRun.open(AppRun.drawer(home, R.id.llDoubleWallpaper), DoubleWallpaperActivity.class).get();
        // Four pages means all pairs have arrived; pagerAdapter stays null until the list is
        // loaded, hence the null check.
        AppRun.waitFor("pairs", 20000, () -> screen.pagerAdapter != null && screen.pagerAdapter.getCount() == 4);
        return screen;
    }

    private static void tapSet(DoubleWallpaperActivity screen, String imgId) {
        // The page is found by image id rather than by position, so the helper works whatever sort
        // order is active.
        int page = ids(screen).indexOf(imgId);
        screen.viewPager.setCurrentItem(page, false);
        // Idling lets the pager create the page's fragment before it is read from fragmentCache.
        ShadowLooper.idleMainLooper();
        ((WallpaperPageFragment) screen.fragmentCache.get(page)).getView().findViewById(R.id.btn_set).performClick();
    }

    private static List<String> ids(DoubleWallpaperActivity screen) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < screen.posts.size(); i++) {
            ids.add(screen.posts.get(i).getImgId());
        }
        return ids;
    }

    /**
     * A missing bitmap gives 0, which no opaque colour can be; for example ORANGE has alpha ff, so
     * 0 means nothing was set.
     */
    private static int pixel(int which) {
        Bitmap set = shadowOf(WallpaperManager.getInstance(AppRun.app())).getBitmap(which);
        return set == null ? 0 : set.getPixel(0, 0);
    }

    /**
     * The ids are stored quoted, so the tests look for the quoted form 'd_502'.
     */
    private static String unlocked() {
        return AppSettings.getInstance(AppRun.app()).getString("UNLOCK_ITEM_IDS");
    }

    @Test
    public void drawerOpensThePairsAndSetsLockAndHome() {
        DoubleWallpaperActivity screen = open(AppRun.home(null).get());
        // Opening the screen made exactly one pair request.
        assertEquals(1, AppRun.server().requests("get_double_wallpaper.php").size());

        tapSet(screen, "501");
        // The wait ends on the home bitmap; the lock bitmap is then read and checked as well.
        AppRun.waitFor("the pair set", 20000, () -> pixel(WallpaperManager.FLAG_SYSTEM) != 0);
        assertEquals(ORANGE, pixel(WallpaperManager.FLAG_LOCK));
        assertEquals(PURPLE, pixel(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, screen.downloadStage);
    }

    @Test
    public void premiumPairIsSetOnlyAfterAGrantedReward() {
        // These extras switch on rewarded ads for premium pairs, so tapping set on 502 opens the
        // options dialog instead of setting the pair.
        AppRun.extras("need_to_show_ads_for_premium", "1", "admob_rewarded_id", "unit");
        DoubleWallpaperActivity screen = open(AppRun.home(null).get());

        // no fill, then an ad watched without the reward: nothing unlocked, nothing set
        for (boolean fill : new boolean[] {false, true}) {
            // The first argument controls whether an ad fills and the second whether it grants the
            // reward; both cases in this loop end without a reward.
            RewardedAd.setTestAd(fill, false);
            tapSet(screen, "502");
            assertTrue(screen.optionsDialog.isShowing());
            screen.optionsDialog.actionButton.performClick();
            // 1500 ms let the ad attempt and its callbacks finish, after which the dialog has been
            // dismissed and cleared.
            AppRun.idleFor(1500);
            assertNull(screen.optionsDialog);
            assertFalse(unlocked().contains("'d_502'"));
            assertEquals(0, pixel(WallpaperManager.FLAG_LOCK));
        }

        // With fill and reward both on, the unlock is stored and the pair download goes ahead.
        RewardedAd.setTestAd(true, true);
        tapSet(screen, "502");
        screen.optionsDialog.actionButton.performClick();
        AppRun.waitFor("the pair set", 20000, () -> pixel(WallpaperManager.FLAG_SYSTEM) != 0);
        assertTrue(unlocked().contains("'d_502'"));
        assertEquals(BLUE, pixel(WallpaperManager.FLAG_LOCK));
        assertEquals(TEAL, pixel(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void newestFirstIsKeptForTheNextOpen() {
        ActivityHome home = AppRun.home(null).get();
        DoubleWallpaperActivity first = open(home);
        // Index 1 sorts newest first, giving descending ids, as the next line checks.
        first.filterSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("504", "503", "502", "501"), ids(first));
        first.finish();

        // Opening the screen again from the same home shows that the choice is stored, not just
        // held by the first screen.
        DoubleWallpaperActivity again = open(home);
        assertEquals(1, again.filterSpinner.getSelectedItemPosition());
        assertEquals(Arrays.asList("504", "503", "502", "501"), ids(again));
    }
}
