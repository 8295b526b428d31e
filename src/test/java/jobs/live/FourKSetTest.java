/*
 * Checks the 4K live wallpaper path: grid to detail, image download, the system chooser,
 * favourites, replacing in place, rotation and cleanup on exit. An engine created before any
 * choice stands for the running wallpaper. Each choice is stored as a local file path that both
 * the preview and the running renderer use as their first layer. A chooser that returns a cancel
 * still counts as set when the 4K service is now the live wallpaper. From then on, another image
 * replaces it after a confirm. Leaving a detail screen deletes its downloaded file only when that
 * file is not the applied wallpaper.
 */
package jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

import app.db.AppSettings;
import app.ui.fourk.detail.FourKDetailFragment;
import testsupport.AppRun;

/**
 * The 4K tab opens a 4K wallpaper, its image downloads, and it becomes the 4K live wallpaper
 * through the system chooser (also when the chooser reports a cancel but the 4K service is now
 * running); with the 4K wallpaper running, a confirm swaps the image. Only the GL drawing can't run.
 */
@RunWith(RobolectricTestRunner.class)
public class FourKSetTest {

    @Test
    public void tabDetailChooserFavouriteThenSwapInPlace() {
        ActivityHome home = LiveScreens.home();
        Application app = AppRun.app();
        FourKLiveWallpaperService service = Robolectric.buildService(FourKLiveWallpaperService.class).create().get();
        // Made before anything is set, this engine's renderer is checked later to show it follows
        // each new path.
        FourKLiveWallpaperService.WallpaperEngine running =
                LiveScreens.engine((FourKLiveWallpaperService.WallpaperEngine) service.onCreateEngine(), false);

        LiveScreens.selectTab(home, "NEWLY_FOURK");
        AppRun.waitFor("4K grid", 20000, () -> home.fourKFragment != null && home.fourKFragment.adapter != null);
        RecyclerView grid = home.fourKFragment.rootView.findViewById(R.id.list);
        Intent open = LiveScreens.tapCard(home, grid, 0);
        assertEquals(ActivityFourKDetail.class.getName(), open.getComponent().getClassName());
        PkgHDWall wall = (PkgHDWall) open.getSerializableExtra("post");
        ActivityController<ActivityFourKDetail> controller = Robolectric.buildActivity(ActivityFourKDetail.class, open).setup().visible();
        ActivityFourKDetail detail = controller.get();
        // imageReady turns true once the download is done. The file is named after the wallpaper
        // id and is not empty.
        AppRun.waitFor("4K image", 20000, () -> detail.detailFragment.imageReady);
        String path = detail.detailFragment.localPath;
        assertTrue(path.endsWith("/" + wall.getImgId()) && new File(path).length() > 0);

        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        Intent chooser = LiveScreens.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertEquals(new ComponentName(app, FourKLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        FourKLiveWallpaperService.WallpaperEngine preview =
                LiveScreens.engine((FourKLiveWallpaperService.WallpaperEngine) service.onCreateEngine(), true);
        // The preview engine draws the downloaded file as its only layer.
        assertEquals(path, preview.renderer.layers[0]);

        // the chooser reports a cancel, but the 4K service is now the live wallpaper: it counts as set
        AppRun.liveWallpaper(FourKLiveWallpaperService.class);
        // The result says cancelled, but the service was just marked as the live wallpaper, so the
        // path is stored and sent to the running engine.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(path, AppSettings.getInstance(app).getFourKWallpaperPath());
        assertEquals(path, running.renderer.layers[0]);
        // The recents entry records the id together with typeBoth.
        assertEquals(wall.getImgId() + ":" + ForeverPicApplication.typeBoth, LiveScreens.recents(app));

        detail.findViewById(R.id.fab_favorite).performClick();
        // Fetches a recorded set_favorite.php request and checks that it marks this wallpaper's id
        // with value "1".
        Map<String, String> favourite = AppRun.request("set_favorite.php", 1);
        assertEquals("1", favourite.get("value"));
        assertEquals(wall.getImgId(), favourite.get("img_id"));
        // Destroying the screen keeps the file, because it is now the applied wallpaper.
        controller.pause().stop().destroy();
        assertTrue(new File(path).exists());

        // the 4K wallpaper is running: another image replaces it after a confirm, without the chooser
        ActivityController<ActivityFourKDetail> controller2 =
                Robolectric.buildActivity(ActivityFourKDetail.class, LiveScreens.tapCard(home, grid, 1)).setup().visible();
        ActivityFourKDetail detail2 = controller2.get();
        AppRun.waitFor("4K image", 20000, () -> detail2.detailFragment.imageReady);
        String path2 = detail2.detailFragment.localPath;
        detail2.findViewById(R.id.fab_set_wallpaper).performClick();
        // With the 4K service running, setting shows a confirm instead of the chooser, and
        // confirming swaps in the new path.
        assertNull(LiveScreens.started(detail2, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(100);
        assertEquals(path2, AppSettings.getInstance(app).getFourKWallpaperPath());
        assertEquals(path2, running.renderer.layers[0]);
        // turned, the screen keeps one detail
        int details = 0;
        // After the activity is recreated, its fragment manager must hold exactly one
        // FourKDetailFragment. If the restored fragment were joined by a new one, the count would
        // be two.
        for (Fragment fragment : controller2.recreate().get().getSupportFragmentManager().getFragments()) {
            details += fragment instanceof FourKDetailFragment ? 1 : 0;
        }
        assertEquals(1, details);
        controller2.pause().stop().destroy();
        // The second file is now applied, so it survives its screen's destruction.
        assertTrue(new File(path2).exists());
        // leaving a 4K wallpaper that is not the applied one removes its download
        Robolectric.buildActivity(ActivityFourKDetail.class, open).setup().pause().stop().destroy();
        // The first file is no longer applied, so opening and leaving its detail screen again
        // deletes it.
        assertFalse(new File(path).exists());
    }
}
