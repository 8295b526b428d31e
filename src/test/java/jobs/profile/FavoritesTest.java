package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.db.AppSettings;
import app.network.request2.WallpaperRequestService;
import testsupport.AppRun;

/** The drawer's "My Favorite" lists the user's favourites from the server, filtered by kind. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favouritesFromTheDrawerFilterByKindAndReloadAfterAChange() {
        ActivityHome home = AppRun.home(null).get();
        String user = AppSettings.getInstance(home).getUserId();
        // An HD wallpaper, a 4K one (category -5) and a live one, favourited as the detail screens do.
        setFavorite(home, user, "104", "1");
        setFavorite(home, user, "201", "1");
        setFavorite(home, user, "301", "1");
        AppRun.waitFor("3 favourites on the server", 10000, () -> AppRun.server().favorites(user).size() == 3);

        ActivityController<ActivityFavorite> screen = AppRun.open(AppRun.drawer(home, R.id.llMyFavorite), ActivityFavorite.class);
        ActivityFavorite fav = screen.get();
        AppRun.waitFor("the favourites grid", 10000, () -> fav.favoriteFragment.adapter != null);
        assertEquals("My Favorite", ((TextView) fav.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(user, AppRun.lastRequest("get_favorite_wallpaper.php").get("user_id"));
        assertEquals(new HashSet<>(Arrays.asList("104", "201", "301")), new HashSet<>(ProfileRun.shown(fav.favoriteFragment.adapter)));

        // The spinner: All, Wallpapers, Live Wallpapers, 4K Wallpapers.
        assertEquals(Arrays.asList("201"), select(fav, 3));
        assertEquals(Arrays.asList("301"), select(fav, 2));
        assertEquals(Arrays.asList("104"), select(fav, 1));

        // The detail screen un-favourites 104 and marks the list for a reload; back here, the
        // reloaded list keeps the chosen filter, and "All" shows the new list, not the old one.
        fav.pendingRefresh = true;
        setFavorite(home, user, "104", "0");
        AppRun.waitFor("104 removed on the server", 10000, () -> AppRun.server().favorites(user).size() == 2);
        screen.pause().resume();
        AppRun.waitFor("the reload", 10000, () -> ProfileRun.shown(fav.favoriteFragment.adapter).isEmpty());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Data not available for Wallpapers", toast.getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("201", "301")), new HashSet<>(select(fav, 0)));

        // With content shown, back goes through the ad path (no fill) and leaves the screen.
        assertTrue(fav.adOnBackEnabled);
        fav.onBackPressed();
        AppRun.idleFor(500);
        assertTrue(fav.isFinishing());
    }

    private static void setFavorite(ActivityHome home, String user, String imgId, String value) {
        new WallpaperRequestService(home).setFavorite(user, imgId, "", "1", value, "", "", null);
    }

    private static List<String> select(ActivityFavorite fav, int position) {
        ((Spinner) fav.findViewById(R.id.spinner_frame_duration)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ProfileRun.shown(fav.favoriteFragment.adapter);
    }
}
