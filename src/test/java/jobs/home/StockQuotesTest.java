/*
 * Checks the Stock and Quotes tabs, which list categories rather than wallpapers. The openTile
 * helper selects a tab by index, taps one of its two tiles, builds the wallpaper list that the tap
 * starts, and sums up what loaded as "catId:[sorted ids]". Comparing that string checks the
 * requested category and the wallpapers shown in one assertion.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

import testsupport.AppRun;

/** The Stock and Quotes tabs list their categories; a tile opens that category's wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class StockQuotesTest {

    /**
     * Works as follows: it selects the tab, checks that the filter icon is hidden and that the
     * grid has two tiles, and matches the tile's title. It then taps the tile, checks that the
     * started intent marks the category as not normal, and builds that list activity. It returns
     * the last cat_id sent to get_wallpaper_cat_wise.php joined to the shown ids. For example, the
     * Stock Phones tile gives "20:[131, 132]".
     */
    private static String openTile(ActivityHome home, int tabIndex, View tabRoot, int tile, String title) {
        ((TabLayout) home.findViewById(R.id.tab_indicator)).getTabAt(tabIndex).select();
        AppRun.idleFor(100);
        // The sort icon that the wallpaper tabs use is hidden on these category tabs.
        assertEquals(View.GONE, home.ivFilter.getVisibility());
        RecyclerView grid = tabRoot.findViewById(R.id.list);
        assertEquals(2, grid.getAdapter().getItemCount());
        View card = grid.getLayoutManager().findViewByPosition(tile);
        assertEquals(title, ((TextView) card.findViewById(R.id.tvCatTitle)).getText().toString());
        card.findViewById(R.id.cardViewItem).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The default is true, so this passes only when the extra is present and set to false.
        assertFalse(intent.getBooleanExtra("is_normal_cat", true));
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        AppRun.waitFor(title + " wallpapers", 20000, () -> list.wallpaperFragment.adapter != null);
        // A TreeSet sorts the ids, so the result does not depend on the order the server returned
        // them in.
        TreeSet<String> ids = new TreeSet<>();
        for (PkgHDWall wall : list.wallpaperFragment.adapter.walls) {
            ids.add(wall.getImgId());
        }
        return AppRun.lastRequest("get_wallpaper_cat_wise.php").get("cat_id") + ":" + ids;
    }

    @Test
    public void stockAndQuoteTilesOpenTheirWallpapers() {
        ActivityHome home = HomeRun.start(null);
        AppRun.waitFor("home", 20000, () -> home.stockFragment != null && home.quotesFragment != null);
        // Tab index 2 is Stock, and its first tile is the "Stock Phones" category with id 20.
        assertEquals("20:[131, 132]", openTile(home, 2, home.stockFragment.rootView, 0, "Stock Phones"));
        // Tab index 3 is Quotes, and its second tile is "Love", id 31.
        assertEquals("31:[137, 138]", openTile(home, 3, home.quotesFragment.rootView, 1, "Love"));
        // The toolbar title follows the last tab selected, which is Quotes.
        assertEquals(home.getString(R.string.title_quotes), ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
    }
}
