/*
 * Checks two parts of the 4D tab. First, the sort menu's second entry reloads the grid newest
 * first and marks itself selected. Second, a premium wallpaper reaches the live wallpaper chooser
 * only through a rewarded ad that grants its reward. The premium path runs three times on one
 * detail screen. With no ad, the dialog closes and nothing is unlocked. With a granting ad,
 * "3D_402" is stored as unlocked and the chooser starts once. Once unlocked, setting it goes
 * straight to the chooser even though ads are now failing. Card 1 is 402 because of the
 * newest-first order set at the start.
 */
package jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.db.AppSettings;
import app.ui.fourd.FourDWallsFragment;
import testsupport.AppRun;

/**
 * The 4D sort menu's "Newly Added" reloads the grid newest first; a premium 4D wallpaper is
 * set only after a rewarded ad grants its reward (no fill keeps it locked), and then only once.
 */
@RunWith(RobolectricTestRunner.class)
public class FourDPremiumTest {

    @Test
    public void newestFirstThenPremiumUnlocksOnlyThroughAReward() {
        // These extras turn on ads for premium items and give the rewarded ad an id, so the
        // premium dialog is shown.
        AppRun.extras("need_to_show_ads_for_premium", "1", "admob_rewarded_id", "test-rewarded");
        ActivityHome home = LiveScreens.home();
        LiveScreens.selectTab(home, "NEWLY_PARALLAX");
        FourDWallsFragment grid = home.fourDFragment;
        AppRun.waitFor("4D grid", 20000, () -> grid.adapter != null);

        home.ivFilter.performClick();
        grid.powerMenu.getOnMenuItemClickListener().onItemClick(1, grid.powerMenu.getItemList().get(1));
        // Waits for a get_4d_list request with filter "1" that has finished loading. The ids then
        // run 403, 402, 401.
        AppRun.waitFor("newest first", 20000, () -> "1".equals(AppRun.lastRequest("get_4d_list.php").get("filter")) && !grid.loadingMore);
        assertEquals("403 402 401", grid.adapter.wallItems.get(0).getImgId() + " " + grid.adapter.wallItems.get(1).getImgId()
                + " " + grid.adapter.wallItems.get(2).getImgId());
        assertTrue(grid.powerMenu.getItemList().get(1).isSelected());

        // the 4D screen opens only where the device supports live wallpapers
        RecyclerView list = grid.rootView.findViewById(R.id.list);
        PackageManager pm = home.getPackageManager();
        // With the live wallpaper feature off, the card opens nothing (tapCard gives null) and a
        // toast explains why.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, false);
        assertNull(LiveScreens.tapCard(home, list, 1));
        assertEquals("Live wallpapers are not supported on this device.", ShadowToast.getTextOfLatestToast());
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        Intent open = LiveScreens.tapCard(home, list, 1);
        // Card 1 is wallpaper 402 in the newest-first order. Its unlock key below is therefore
        // "3D_402".
        ActivityFourD_Detail detail = Robolectric.buildActivity(ActivityFourD_Detail.class, open).setup().visible().get();
        AppRun.waitFor("layers", 20000, () -> detail.detailFragment.loaded);
        assertTrue(detail.detailFragment.wall.isPremium());

        // no ad to show: the dialog closes and the wallpaper stays locked
        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        assertNotNull(detail.detailFragment.premiumDialog);
        // No test ad is set up yet, so the action finds no ad to show. The dialog is cleared and
        // no chooser starts.
        detail.detailFragment.premiumDialog.actionButton.performClick();
        AppRun.idleFor(300);
        assertNull(detail.detailFragment.premiumDialog);
        assertNull(LiveScreens.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        // The unlocked set must still lack this wallpaper's key after the failed attempt.
        assertFalse(AppSettings.getInstance(detail).getUnlockedItems().contains("3D_402"));

        // an ad that grants its reward unlocks it and opens the chooser once
        RewardedAd.setTestAd(true, true);
        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        detail.detailFragment.premiumDialog.actionButton.performClick();
        AppRun.idleFor(300);
        // After the reward, the stored unlocked items are exactly the quoted key, and the chooser
        // has been started once, not twice.
        assertEquals("'3D_402'", AppSettings.getInstance(detail).getUnlockedItems());
        assertEquals(1, LiveScreens.startedAll(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).size());

        // unlocked: the next set goes straight to the chooser
        RewardedAd.setTestAd(false, false);
        // Ads are set to fail, yet no premium dialog appears, which shows the unlock alone now
        // lets the wallpaper through.
        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        assertNull(detail.detailFragment.premiumDialog);
        assertNotNull(LiveScreens.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
    }
}
