/*
 * Starts home with a newly_added_tag extra and checks the Newly Added list it opens, including the
 * trending request. It then switches to the category tab, changes its sort, opens one category and
 * drives that list's sort menu with a made-up reply of 120 wallpapers. A second home activity
 * built from the same intent checks that the chosen category order is kept. names and ids flatten
 * the displayed categories and a list's wallpapers so whole orders can be compared in one assert.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.category.parent.ParentCategoryFragment;
import testsupport.AppRun;

/** Newly added from a push, the category tab and its sort, and a category's own wallpaper list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Appends a comma after every name, for example "Abstract,Space,"; an empty tab gives "".
     */
    private static String names(ParentCategoryFragment tab) {
        StringBuilder names = new StringBuilder();
        for (PkgCat cat : tab.displayedCategories) {
            names.append(cat.getCatName()).append(',');
        }
        return names.toString();
    }

    private static WallpaperListActivity open(Intent intent) {
        // Built with setup only, not made visible; it waits until the wallpaper fragment's adapter
        // exists, since ids reads it directly.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        AppRun.waitFor("the wallpaper list", 20000, () -> list.wallpaperFragment.adapter != null);
        return list;
    }

    private static List<String> ids(WallpaperListActivity list) {
        List<String> ids = new ArrayList<>();
        for (PkgHDWall wall : list.wallpaperFragment.adapter.walls) {
            ids.add(wall.getImgId());
        }
        return ids;
    }

    @Test
    public void newlyAddedCategoriesSortAndACategoryList() {
        ActivityHome home = HomeRun.start(new Intent().putExtra("newly_added_tag", "NEWLY_STATIC"));
        // The newly added screen is only found started after the clock moves on by 1000 ms.
        AppRun.clock(1000);
        Intent newly = shadowOf(home).getNextStartedActivity();
        assertTrue(newly.getBooleanExtra("newly_added", false));
        WallpaperListActivity newest = open(newly);
        Map<String, String> trending = AppRun.lastRequest("get_trending_wallpaper.php");
        assertEquals("1", trending.get("filter"));
        // The trending request for this list must carry filter 1 and limit 200.
        assertEquals("200", trending.get("limit"));
        assertEquals("Newly Added", ((TextView) newest.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(30, ids(newest).size());
        // 30 wallpapers come back, and 130 is the first id.
        assertEquals("130", ids(newest).get(0));
        newest.onBackPressed();
        // Back finishes the list rather than staying on it.
        assertTrue(newest.isFinishing());

        ((TabLayout) home.findViewById(R.id.tab_indicator)).getTabAt(1).select();
        ParentCategoryFragment tab = home.categoryFragment;
        assertEquals("StockCategory,Holiday,Nature,City,Abstract,Animals,Space,", names(tab));
        home.ivFilter.performClick();
        assertTrue(tab.powerMenu.isShowing());
        // Calls the menu listener directly with item 1, as a tap on that item would.
        tab.powerMenu.getOnMenuItemClickListener().onItemClick(1, tab.powerMenu.getItemList().get(1));
        // StockCategory and Holiday keep their place, and the rest become A-Z: Abstract, Animals,
        // City, Nature, Space.
        assertEquals("StockCategory,Holiday,Abstract,Animals,City,Nature,Space,", names(tab));

        RecyclerView rows = tab.rootView.findViewById(R.id.list);
        // After the sort, position 2 is Abstract; scrolling there first makes sure its row view
        // exists.
        rows.scrollToPosition(2);
        AppRun.idleFor(100);
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.cardViewItem).performClick();
        WallpaperListActivity abstractList = open(shadowOf(home).getNextStartedActivity());
        // Abstract's list is fetched with cat_id 3, and every wallpaper it shows carries that
        // category id.
        assertEquals("3", AppRun.lastRequest("get_wallpaper_cat_wise.php").get("cat_id"));
        assertEquals("Abstract", ((TextView) abstractList.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(5, ids(abstractList).size());
        for (PkgHDWall wall : abstractList.wallpaperFragment.adapter.walls) {
            assertEquals("3", wall.getCatId());
        }
        // a large category (over 100) gets the sort menu
        assertEquals(View.GONE, abstractList.findViewById(R.id.ivFilter).getVisibility());
        List<PkgHDWall> many = new ArrayList<>();
        // Ids run from 1000 to 1119. Because 37 and 120 share no factor, (i * 37) % 120 gives each
        // count from 0 to 119 once; count 119 falls at i = 107, so on id 1107.
        for (int i = 0; i < 120; i++) {
            PkgHDWall wall = new PkgHDWall();
            wall.setImgId(String.valueOf(1000 + i));
            wall.setCatId("3");
            wall.setImgTotalDwnld(String.valueOf((i * 37) % 120));
            many.add(wall);
        }
        PkgHDWallInfoModel reply = new PkgHDWallInfoModel();
        reply.setStatus(true);
        reply.setData(many);
        // The made-up reply goes through onSuccess2 as a server reply would, with 103 passed as
        // the second argument.
        abstractList.wallpaperFragment.onSuccess2(reply, 103);
        AppRun.idleFor(100);
        assertEquals(View.VISIBLE, abstractList.findViewById(R.id.ivFilter).getVisibility());
        abstractList.findViewById(R.id.ivFilter).performClick();
        abstractList.powerMenu.getOnMenuItemClickListener().onItemClick(1, abstractList.powerMenu.getItemList().get(1));
        // Menu item 1 puts the highest download count, 119, first.
        assertEquals("119", abstractList.wallpaperFragment.adapter.walls.get(0).getImgTotalDwnld());
        abstractList.powerMenu.getOnMenuItemClickListener().onItemClick(2, abstractList.powerMenu.getItemList().get(2));
        // Menu item 2 orders by id from 1119 down to 1000, the reverse of insertion order.
        assertEquals("1119", ids(abstractList).get(0));
        assertEquals("1000", ids(abstractList).get(119));

        // the next start keeps the A-Z order
        home.finish();
        // A new home from a copy of the old intent shows that the A-Z choice outlives the first
        // activity instance.
        ActivityHome later = Robolectric.buildActivity(ActivityHome.class, new Intent(home.getIntent())).setup().get();
        ((TabLayout) later.findViewById(R.id.tab_indicator)).getTabAt(1).select();
        assertEquals("StockCategory,Holiday,Abstract,Animals,City,Nature,Space,", names(later.categoryFragment));
    }
}
