/*
 * Tests the search screen, built straight from an intent: paged text search against the test
 * server's search_wallpaper.php, the empty view and suggestion chips, results kept across
 * recreation, and a chip opening its category list. Each test first calls Steps.start, so splash
 * data and the storage permission are in place. Tests that count requests take the count before
 * their own search, so earlier calls are left out.
 */
package jobs.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import testsupport.AppRun;

/** The search screen, opened as the home screen's search bar opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static ActivitySearchWallpaper open() {
        return Steps.search(new Intent(AppRun.app(), ActivitySearchWallpaper.class));
    }

    @Test
    public void textSearchPagesWithTheShownIdsUntilAShortPage() {
        // A pagination limit of 3 keeps pages small, so a handful of scrolls crosses several page
        // boundaries.
        Steps.start("pagination_limit", "3");
        ActivitySearchWallpaper search = open();
        // Requests already recorded; the subList below keeps only the ones this search sends.
        int before = AppRun.server().requests("search_wallpaper.php").size();
        Steps.type(search, "blue");
        AppRun.waitFor("page 1", 10000, () -> search.wallpapers.size() == 3);
        // The ids shown after page 1; the second request must send exactly this string as
        // avoid_item_ids.
        String firstIds = search.availableIds;

        // Scrolling to the end asks for the next pages until one comes back short.
        for (int i = 0; i < 6 && !search.lastPage; i++) {
            AppRun.layout(search.recyclerView);
            search.recyclerView.scrollBy(0, 10000);
            AppRun.idleFor(700);
        }
        assertTrue(search.lastPage);
        List<Map<String, String>> sent = AppRun.server().requests("search_wallpaper.php");
        sent = sent.subList(before, sent.size());
        assertEquals("blue", sent.get(0).get("text"));
        assertEquals("3", sent.get(0).get("limit"));
        // The first page has nothing to avoid, so the list is sent empty.
        assertEquals("", sent.get(0).get("avoid_item_ids"));
        assertEquals(firstIds, sent.get(1).get("avoid_item_ids"));

        // Every result once, each on the grid.
        Set<String> ids = new LinkedHashSet<>();
        for (PkgHDWall wall : search.wallpapers) {
            ids.add(wall.getImgId());
        }
        // The set only matches the list's size when no id repeats.
        assertEquals(search.wallpapers.size(), ids.size());
        // More than 6 ids means at least three pages arrived. Fewer than 3 per request means one
        // page was short: for example, 4 requests of full pages would give exactly 12, so 11 or
        // fewer shows the short last page.
        assertTrue(ids.size() > 6);
        assertTrue(ids.size() < 3 * sent.size());
        AppRun.layout(search.recyclerView);
        // Each result position must have a bound view holder, so every id has a tile on the grid.
        for (int i = 0; i < ids.size(); i++) {
            assertNotNull("tile " + i, search.recyclerView.findViewHolderForAdapterPosition(i));
        }
        AppRun.layout(search.recyclerView);
        search.recyclerView.scrollBy(0, 10000);
        AppRun.idleFor(700);
        // A further scroll after the last page must send no new request, so the total stays
        // unchanged.
        assertEquals(before + sent.size(), AppRun.server().requests("search_wallpaper.php").size());
    }

    @Test
    public void noResultShowsTheEmptyViewAndClearingTheTextShowsTheChipsAgain() {
        Steps.start();
        ActivitySearchWallpaper search = open();
        Steps.type(search, "zzzz");
        AppRun.waitFor("no results", 10000, () -> search.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
        // The suggestions stay hidden while the no-content view shows.
        assertEquals(View.GONE, search.findViewById(R.id.llSearchSuggestions).getVisibility());

        Steps.type(search, "blue lake");
        AppRun.waitFor("results", 10000, () -> search.wallpapers.size() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.rl_no_content).getVisibility());
        // 104 is the first id the test server returns for this text.
        assertEquals("104", search.wallpapers.get(0).getImgId());
        // Clearing the text empties the results and shows the chips again without a search action.
        search.searchBar.getSearchEditText().setText("");
        assertEquals(0, search.wallpapers.size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSearchSuggestions).getVisibility());
    }

    @Test
    public void resultsComeBackAfterRecreationWithoutANewRequest() {
        Steps.start();
        // The controller is kept here so the activity can be recreated through it.
        ActivityController<ActivitySearchWallpaper> screen = Robolectric.buildActivity(ActivitySearchWallpaper.class,
                new Intent(AppRun.app(), ActivitySearchWallpaper.class)).setup().visible();
        Steps.type(screen.get(), "blue lake");
        AppRun.waitFor("results", 10000, () -> screen.get().wallpapers.size() > 0);
        int sent = AppRun.server().requests("search_wallpaper.php").size();

        // recreate builds a new instance, so every later check goes through screen.get() rather
        // than an old reference.
        screen.recreate();
        // Advances the clock so any posted work after recreation runs before the checks.
        AppRun.clock(600);
        assertEquals("blue lake", screen.get().searchBar.getText());
        assertEquals("104", screen.get().wallpapers.get(0).getImgId());
        assertEquals(1, screen.get().adapter.getItemCount());
        // The request count is unchanged, so the text and the single result came back without a
        // new fetch.
        assertEquals(sent, AppRun.server().requests("search_wallpaper.php").size());
    }

    @Test
    public void categoryChipOpensItsCategory() {
        Steps.start();
        ActivitySearchWallpaper search = open();
        ViewGroup chips = search.findViewById(R.id.flowLayoutSuggestion);
        // The chips need at least one category to tap.
        assertTrue(chips.getChildCount() > 0);
        View chip = chips.getChildAt(0);
        String name = ((TextView) chip.findViewById(R.id.tvSuggestionTitle)).getText().toString();
        // The click goes to rlSuggestion inside the chip, not to the chip's root view.
        chip.findViewById(R.id.rlSuggestion).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), next.getComponent().getClassName());
        // The category extra is a serialized PkgCat whose name must match the chip's title.
        assertEquals(name, ((PkgCat) next.getSerializableExtra("category")).getCatName());
        assertTrue(next.getBooleanExtra("is_normal_cat", false));
    }
}
