/*
 * Checks the header rows at the top of the Popular grid. Each tile, chip and card in them starts
 * the right screen with the right extras. The server's disable_tabs setting removes the named tabs
 * from the tab list. All views come from the grid's first child (the header) and its second
 * adapter position (the "You may like" row). Each position is scrolled to and given idle time
 * before it is read, because RecyclerView creates views only for laid-out positions. The last step
 * follows "View all" into a list screen and checks that it keeps paging past the 12 items it was
 * given.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import app.home.support.HomeFragment;
import app.ui.category.parent.CategoryListFragment;
import testsupport.AppRun;

/** The Popular tab's header rows: category carousel, stock strip, search-tag chips, "You may like"; tabs the server disables. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderTest {

    @Test
    public void headerRowsOpenCategoriesSearchAndYouMayLike() {
        // Tab types are joined with '#'. Here NEWLY_STOCK and NEWLY_PRO are disabled, and the
        // asserted list shows that both are gone.
        AppRun.server().setExtra("disable_tabs", "NEWLY_STOCK#NEWLY_PRO");
        ActivityHome home = HomeRun.start(null);
        assertEquals("[NEWLY_POPULAR, NEWLY_CATEGORY, NEWLY_QUOTES, NEWLY_FORU, NEWLY_LIVE]", home.tabMenus.stream().map(t -> t.type).collect(Collectors.toList()).toString());
        HomeFragment popular = home.popularFragment;
        // Waits until the "You may like" walls have arrived as well as the first page. The header
        // and the second row both need them.
        AppRun.waitFor("you may like", 20000, () -> popular.adapter != null && popular.adapter.youMayLikeWalls != null);
        AppRun.idleFor(200);
        View header = HomeRun.grid(popular).getChildAt(0);

        RecyclerView carousel = header.findViewById(R.id.vpRecyclerView);
        // The first carousel tile is a normal category ("Nature"). It opens the wallpaper list
        // with is_normal_cat set to true.
        carousel.getChildAt(0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("Nature", ((PkgCat) list.getSerializableExtra("category")).getCatName());
        assertTrue(list.getBooleanExtra("is_normal_cat", false));
        // Position 3 may not be laid out yet. Scrolling to it and idling makes findViewByPosition
        // return a view instead of null.
        carousel.scrollToPosition(3);
        AppRun.idleFor(100);
        carousel.getLayoutManager().findViewByPosition(3).performClick();
        // The tile at position 3 opens DoubleWallpaperActivity instead of a category list.
        assertEquals(DoubleWallpaperActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView stock = header.findViewById(R.id.rvCatStockList);
        // The stock strip holds two categories. Tapping the first opens the list for category id
        // 20.
        assertEquals(2, stock.getAdapter().getItemCount());
        stock.getChildAt(0).performClick();
        assertEquals("20", ((PkgCat) shadowOf(home).getNextStartedActivity().getSerializableExtra("category")).getCatId());

        ViewGroup chips = header.findViewById(R.id.flowLayoutSuggestion);
        // Four search-tag chips are shown. The second one starts a search with the tag "space".
        assertEquals(4, chips.getChildCount());
        chips.getChildAt(1).findViewById(R.id.rlSuggestion).performClick();
        assertEquals("space", shadowOf(home).getNextStartedActivity().getStringExtra("tag"));

        HomeRun.grid(popular).scrollToPosition(1);
        AppRun.idleFor(200);
        View youMayLike = HomeRun.grid(popular).getLayoutManager().findViewByPosition(1);
        // The second row is laid out once it is scrolled into view, and its "You may like" block
        // is visible.
        assertEquals(View.VISIBLE, youMayLike.findViewById(R.id.llYouMayLike).getVisibility());
        RecyclerView suggested = youMayLike.findViewById(R.id.rvYouMayLike);
        // The row shows 12 suggestions. Tapping the first opens the detail screen for the same
        // wallpaper id as youMayLikeWalls[0].
        assertEquals(12, suggested.getAdapter().getItemCount());
        suggested.getChildAt(0).findViewById(R.id.cardViewItem).performClick();
        assertEquals(popular.adapter.youMayLikeWalls.get(0).getImgId(), ((PkgHDWall) shadowOf(home).getNextStartedActivity().getSerializableExtra("post")).getImgId());

        // "View all" shows those 12 and goes on with the rest of that feed
        youMayLike.findViewById(R.id.tvViewAllYouMayLike).performClick();
        // Builds the started list activity from the recorded intent so its fragment can be
        // inspected directly.
        WallpaperListActivity all = Robolectric.buildActivity(WallpaperListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CategoryListFragment more = all.wallpaperFragment;
        assertEquals(12, more.adapter.getItemCount());
        ((RecyclerView) more.rootView.findViewById(R.id.list)).scrollToPosition(11);
        // Scrolling to position 11, the last of the 12 handed over, makes it load another page of
        // 12, giving 24.
        AppRun.waitFor("the next page", 20000, () -> more.adapter.getItemCount() == 24);
        // That page request avoids the 12 wallpapers already shown, which shows that the list
        // continues the same feed.
        assertEquals(12, AppRun.lastRequest("get_random_wallpaper_type_wise.php").get("avoid_item_ids").split(",").length);
    }
}
