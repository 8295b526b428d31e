/*
 * Drives the Popular tab of a started home screen through paging, a failed page, a re-sort and an
 * offline refresh, all checked against the requests the fake server records for
 * get_trending_wallpaper.php. The steps share one activity and one server, so their order matters.
 * The request count goes 1, then 3 after paging, then 4 after the sort, and stays 4 when offline.
 * Each scroll is followed by a wait on the adapter count and `loadingMore`, so the next step
 * starts only after the previous load has settled.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.home.support.HomeFragment;
import testsupport.AppRun;

/** The Popular feed pages to its end (a failed page is asked again), re-sorts, and says when offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void popularPagesToTheEndSortsAndRefreshes() throws Exception {
        ActivityHome home = HomeRun.start(null);
        // Waits up to 20 seconds for the first page; the adapter exists only once that page has
        // been shown.
        AppRun.waitFor("page 1", 20000, () -> home.popularFragment.adapter != null);
        HomeFragment popular = home.popularFragment;
        RecyclerView grid = HomeRun.grid(popular);
        List<Map<String, String>> calls = HomeRun.calls("get_trending_wallpaper.php");
        // The first trending request asks for type "1".
        assertEquals("1", calls.get(0).get("type"));
        // two header rows (carousel strip, "you may like") and a full page of 12
        assertEquals(14, popular.adapter.getItemCount());

        // With this key part the server refuses the next page request. That gives a failed load
        // whose item count must stay at 14.
        AppRun.server().setSecretKeyPart("rejected");
        grid.scrollToPosition(13);
        // `loadingMore` going false marks the end of the failed attempt. Nothing is added, and the
        // load-more spinner is hidden again.
        AppRun.waitFor("the failed page", 20000, () -> !popular.loadingMore);
        assertEquals(14, popular.adapter.getItemCount());
        assertEquals(View.GONE, popular.rootView.findViewById(R.id.progressBarLoadMore).getVisibility());
        AppRun.server().setSecretKeyPart("");
        // Each pass scrolls up a little and then back to the last row, so the grid sees a fresh
        // scroll to the end and asks for the next page. The first pass reaches 26 items (2 headers
        // plus 12 plus 12). The second reaches 32, because the third page brings only 6.
        for (int items : new int[]{26, 32}) {
            grid.scrollBy(0, -10);
            grid.scrollToPosition(popular.adapter.getItemCount() - 1);
            AppRun.waitFor(items + " items", 20000, () -> popular.adapter.getItemCount() == items && !popular.loadingMore);
        }
        calls = HomeRun.calls("get_trending_wallpaper.php");
        // The third request sends 24 ids to avoid, one for each wallpaper of the two full pages
        // already shown, so the server does not repeat them.
        assertEquals(24, calls.get(2).get("avoid_item_ids").split(",").length);
        // the short third page ends paging
        grid.scrollToPosition(popular.adapter.getItemCount() - 1);
        // A further scroll to the end after the short page must not ask again, so the count stays
        // at three requests.
        AppRun.idleFor(500);
        assertEquals(3, HomeRun.calls("get_trending_wallpaper.php").size());

        home.ivFilter.performClick();
        assertTrue(popular.powerMenu.isShowing());
        // Picks the second menu entry, index 1, as a tap would. That triggers a reload of the feed
        // in the new order.
        popular.powerMenu.getOnMenuItemClickListener().onItemClick(1, popular.powerMenu.getItemList().get(1));
        // The sort makes exactly one new request, the fourth one.
        AppRun.waitFor("the newest first", 20000, () -> HomeRun.calls("get_trending_wallpaper.php").size() == 4 && !popular.loadingMore);
        Map<String, String> sorted = HomeRun.calls("get_trending_wallpaper.php").get(3);
        // The re-sort request carries filter "1" and starts over from index "1".
        assertEquals("1", sorted.get("filter"));
        assertEquals("1", sorted.get("index"));
        assertEquals("130", popular.adapter.walls.get(2).getImgId());
        // After the re-sort the list holds the two header rows and one page again, not the 32
        // loaded before.
        assertEquals(14, popular.adapter.getItemCount());

        // A null active network makes the app see the device as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // SwipeRefreshLayout keeps its refresh listener in a private field. Reading it by
        // reflection lets the test fire the same callback a pull-to-refresh would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(popular.swipeRefresh)).onRefresh();
        AppRun.clock(2000);
        // Offline, the refresh shows the no-network message in place of the grid.
        assertEquals(home.getString(R.string.error_msg_no_network), ((TextView) popular.rootView.findViewById(R.id.txt_no)).getText().toString());
        assertEquals(View.GONE, grid.getVisibility());
        // No request is made while offline, so the count stays at the four from before.
        assertEquals(4, HomeRun.calls("get_trending_wallpaper.php").size());
    }
}
