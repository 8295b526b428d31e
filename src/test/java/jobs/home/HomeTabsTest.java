/*
 * Selects each of the 4K, Pro, Live and For You tabs in turn. For each one it checks that the tab
 * makes one request to its own endpoint, shows the expected number of items, and that its first
 * card opens the matching detail screen for that wallpaper. The table's rows pair each tab type
 * with its endpoint, item count and detail activity's simple name. Last, a new intent with a
 * newly_added_tag, sent to the running activity, switches the pager to that tab.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.support.HomeFragment;
import testsupport.AppRun;

/** The 4K, Pro, Live and For You tabs load their own lists and open the matching detail screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Looks up the tab's position by matching the type in tabMenus, then selects the TabLayout tab
     * at that index. If no menu has that type, nothing is selected.
     */
    private static void select(ActivityHome home, String type) {
        for (int i = 0; i < home.tabMenus.size(); i++) {
            if (home.tabMenus.get(i).type.equals(type)) {
                ((TabLayout) home.findViewById(R.id.tab_indicator)).getTabAt(i).select();
            }
        }
    }

    @Test
    public void eachFeedTabLoadsItsOwnListAndOpensItsDetailScreen() {
        // The Live tab's list depends on the device reporting live wallpaper support, so the
        // feature is turned on before the home screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        ActivityHome home = HomeRun.start(null);
        AppRun.waitFor("page 1", 20000, () -> home.popularFragment.adapter != null);
        // Each row holds the tab type, its endpoint, the item count it must show, and the simple
        // class name of the detail activity its cards open.
        Object[][] tabs = {
                {"NEWLY_FOURK", "get_fourk_wallpaper.php", 4, "ActivityFourKDetail"},
                {"NEWLY_PRO", "get_pro_wallpaper.php", 7, "ActivityWallpaperDetail"},
                {"NEWLY_LIVE", "get_live_wallpaper.php", 3, "ActivityLiveVideoDetail"},
                {"NEWLY_FORU", "get_random_wallpaper_type_wise.php", 12, "ActivityWallpaperDetail"}};
        for (Object[] tab : tabs) {
            // Counts the calls made before the switch, so the next assertion proves that selecting
            // the tab adds exactly one.
            int asked = HomeRun.calls((String) tab[1]).size();
            select(home, (String) tab[0]);
            // currentFragment is read right after selection, so it is the fragment of the tab just
            // chosen.
            HomeFragment fragment = (HomeFragment) home.currentFragment;
            AppRun.waitFor(tab[1] + " shown", 20000, () -> fragment.adapter != null);
            assertEquals(asked + 1, HomeRun.calls((String) tab[1]).size());
            assertEquals((String) tab[1], (int) tab[2], fragment.adapter.getItemCount());
            HomeRun.grid(fragment).getChildAt(0).findViewById(R.id.cardViewItem).performClick();
            Intent detail = shadowOf(home).getNextStartedActivity();
            // Matches on "." plus the simple name, so that ActivityWallpaperDetail cannot match a
            // class whose name only ends with those letters.
            assertTrue(detail.getComponent().getClassName().endsWith("." + tab[3]));
            assertEquals(fragment.adapter.walls.get(0).getImgId(), ((PkgHDWall) detail.getSerializableExtra("post")).getImgId());
        }
        // The Pro tab asks its endpoint for type "3".
        assertEquals("3", HomeRun.calls("get_pro_wallpaper.php").get(0).get("type"));

        // a "newly added" push reaching the running home jumps to that tab
        HomeRun.controller.newIntent(new Intent().putExtra("newly_added_tag", "NEWLY_LIVE"));
        // Gives the activity one second to handle the new intent and move the pager.
        AppRun.clock(1000);
        assertEquals("NEWLY_LIVE", home.tabMenus.get(home.viewPager.getCurrentItem()).type);
        // After the jump both the pager position and currentFragment point at the Live tab.
        assertEquals(home.liveFragment, home.currentFragment);
    }
}
