/*
 * Drives the home screen under Robolectric: it sets two feed wallpapers through the detail screen,
 * then sets the first one again, and checks the recent strip's order and that tapping its first
 * entry reopens that wallpaper. setFromFeed taps a feed tile and builds the detail activity from
 * the intent the home activity recorded. While the detail activity runs, home is paused and
 * stopped; once the system wallpaper bitmap changes, detail is destroyed and home is restarted and
 * resumed. The home controller field must be set before setFromFeed, feed or strip are called.
 */
package jobs.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgRecent;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.category.adapter.HomeAdapter;
import app.category.adapter.RecentAdapter;
import testsupport.AppRun;

/** A wallpaper set from the detail screen shows on the home screen's recent strip and opens again. */
@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    /**
     * Set by the test before any helper runs; every helper reads the home activity through it.
     */
    private ActivityController<ActivityHome> home;

    private HomeAdapter feed() {
        // The popular fragment's adapter also owns the carousel holder, which holds the recent
        // strip checked below.
        return home.get().popularFragment.adapter;
    }

    /** Opens the feed tile at the position, sets it on the home screen and comes back home. */
    private String setFromFeed(int position) {
        AppRun.tap(home.get().popularFragment.rootView.findViewById(R.id.list), position);
        // Robolectric only records the intent from the tile tap; the detail activity is built by
        // hand from it below.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped as on a real switch of screens, so the later restart and
        // resume are valid lifecycle steps.
        home.pause().stop();
        ActivityController<ActivityWallpaperDetail> detail =
                Robolectric.buildActivity(ActivityWallpaperDetail.class, open).setup().visible();
        WallpaperManager wallpapers = WallpaperManager.getInstance(AppRun.app());
        // The wait below compares by reference, so any new bitmap object for the system flag
        // counts as the wallpaper being set.
        Bitmap before = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Steps.download(detail.get()).findViewById(R.id.llHomeScreen).performClick();
        AppRun.waitFor("wallpaper set", 10000, () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != before);
        // The id is read before the detail activity is destroyed.
        String id = detail.get().wallpaper.getImgId();
        detail.pause().stop().destroy();
        // Restart then resume brings home from stopped back to resumed before the strip is read.
        home.restart().resume();
        return id;
    }

    private List<String> strip() {
        // Each recent item's object is cast to PkgHDWall, so an entry of another type would throw
        // ClassCastException; list order is kept.
        RecentAdapter recent = (RecentAdapter) feed().carouselHolder.recentlyUsedList.getAdapter();
        List<String> ids = new ArrayList<>();
        for (PkgRecent item : recent.recents) {
            ids.add(((PkgHDWall) item.object).getImgId());
        }
        return ids;
    }

    @Test
    public void setWallpapersShowNewestFirstOnceEachAndReopen() {
        Intent start = Steps.start();
        home = Robolectric.buildActivity(ActivityHome.class, start).setup().visible();
        // The && checks popularFragment first, because feed() would throw on a null fragment while
        // the feed is still loading.
        AppRun.waitFor("feed", 20000, () -> home.get().popularFragment != null && feed() != null);
        AppRun.layout(home.get().popularFragment.rootView.findViewById(R.id.list));
        // Nothing has been set yet, so the recent section starts hidden.
        assertEquals(View.GONE, feed().carouselHolder.recentlyUsedMainParent.getVisibility());
        List<Integer> tiles = new ArrayList<>();
        // Keeps the first two positions whose view type is 2, the type these steps tap as
        // wallpaper tiles, and stops at two.
        for (int i = 0; i < feed().getItemCount() && tiles.size() < 2; i++) {
            if (feed().getItemViewType(i) == 2) {
                tiles.add(i);
            }
        }

        String first = setFromFeed(tiles.get(0));
        String second = setFromFeed(tiles.get(1));
        assertNotEquals(first, second);
        assertEquals(View.VISIBLE, feed().carouselHolder.recentlyUsedMainParent.getVisibility());
        // The newest set comes first: after first then second, the strip reads [second, first].
        assertEquals(List.of(second, first), strip());
        setFromFeed(tiles.get(0));
        // Setting first again moves it to the front without a second copy: [first, second] rather
        // than [first, second, first].
        assertEquals(List.of(first, second), strip());

        RecyclerView list = feed().carouselHolder.recentlyUsedList;
        // Position 0 is the most recent entry, which is first after the last set.
        AppRun.tap(list, 0);
        Intent reopen = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ActivityWallpaperDetail.class.getName(), reopen.getComponent().getClassName());
        // Steps.detail also waits for the similar wallpapers, so the screen is loaded before its
        // wallpaper is read.
        ActivityWallpaperDetail detail = Steps.detail(reopen);
        assertEquals(first, detail.wallpaper.getImgId());
    }
}
