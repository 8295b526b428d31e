/*
 * Checks the 4D live wallpaper path from the grid to the running engines. Sensors and the
 * wallpaper service are set up first. One engine created up front stands for the running
 * wallpaper; later engines stand for the chooser's preview. The first test opens a wallpaper,
 * waits for its layer files, checks tilt input, sets it through the chooser, and then, with the 4D
 * service marked as the device's live wallpaper, replaces it after a confirm with no chooser. The
 * running engine picks up each new choice through the stored 4D wallpaper. The second test shows
 * that one missing layer ends the download with a toast.
 */
package jobs.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.db.AppSettings;
import app.utils.AppUtils;
import testsupport.AppRun;

/**
 * The 4D tab's grid opens a wallpaper, its layers download, and it is set as the 4D live
 * wallpaper through the system chooser; with the 4D wallpaper already running, a confirm replaces it.
 * The GL drawing itself can't run here (no EGL surface): the engines' renderer inputs are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class FourDSetTest {

    @Test
    public void gridDetailChooserThenUpdateInPlace() {
        ActivityHome home = LiveScreens.home();
        Application app = AppRun.app();
        // The rotation-vector sensor must be registered before the detail screen starts, so that
        // its tilt listener finds a sensor to attach to.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        FourDWallpaperService service = Robolectric.buildService(FourDWallpaperService.class).create().get();
        // Created before any wallpaper is chosen, this engine stands for the one already running.
        // Later assertions check that it follows each change.
        FourDWallpaperService.FourDEngine running = LiveScreens.engine((FourDWallpaperService.FourDEngine) service.onCreateEngine(), false);

        LiveScreens.selectTab(home, "NEWLY_PARALLAX");
        AppRun.waitFor("4D grid", 20000, () -> home.fourDFragment != null && home.fourDFragment.adapter != null);
        assertEquals(3, home.fourDFragment.adapter.getItemCount());
        // The 4D list is asked for pages of 12, and this one returns 3 wallpapers.
        assertEquals("12", AppRun.server().requests("get_4d_list.php").get(0).get("limit"));
        RecyclerView grid = home.fourDFragment.rootView.findViewById(R.id.list);

        Intent open = LiveScreens.tapCard(home, grid, 0);
        assertEquals(ActivityFourD_Detail.class.getName(), open.getComponent().getClassName());
        // The default is true, so this passes only when a free wallpaper is opened with is_locked
        // set to false.
        assertFalse(open.getBooleanExtra("is_locked", true));
        PkgFourDWalls wall = (PkgFourDWalls) open.getSerializableExtra("post");
        // Builds the expected path of the first layer: the wallpaper's 4D folder, then the layer
        // file name.
        String layer0 = AppUtils.getFourDFolderPath(wall.getImgId()) + "/" + wall.getLayers()[0];
        ActivityFourD_Detail detail = Robolectric.buildActivity(ActivityFourD_Detail.class, open).setup().visible().get();
        AppRun.waitFor("layers", 20000, () -> detail.detailFragment.loaded);
        // After loading, the wallpaper's folder holds three files, one for each downloaded layer.
        assertEquals(3, new File(AppUtils.getFourDFolderPath(wall.getImgId())).list().length);
        // tilting the phone forward tilts the preview
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0f, 0f, 0f, 1f}).build());
        // The first reading (identity quaternion) sets the rest pose. The second is tipped about
        // the x axis, and after 50 ms the renderer's vertical target is below zero.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0.2f, 0f, 0f, 0.98f}).build());
        AppRun.clock(50);
        assertTrue((float) ReflectionHelpers.getField(detail.detailFragment.renderer, "targetY") < 0f);

        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        // With no 4D wallpaper running yet, setting starts the system live wallpaper chooser aimed
        // at the 4D service.
        Intent chooser = LiveScreens.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, FourDWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // the chooser's preview engine shows the chosen wallpaper's layers
        FourDWallpaperService.FourDEngine preview = LiveScreens.engine((FourDWallpaperService.FourDEngine) service.onCreateEngine(), true);
        // A preview engine created after the tap already draws the chosen wallpaper's first layer.
        assertEquals(layer0, preview.renderer.layers[0]);

        // Returning RESULT_OK from the chooser stores the wallpaper and pushes its layers to the
        // running engine.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(wall.getImgId(), AppSettings.getInstance(app).getFourDWallpaper().getImgId());
        assertArrayEquals(preview.renderer.layers, running.renderer.layers);
        // The recents entry records the id together with typeLockScreen.
        assertEquals(wall.getImgId() + ":" + ForeverPicApplication.typeLockScreen, LiveScreens.recents(app));

        // Now the 4D wallpaper is the device's live wallpaper: another one replaces it after a confirm.
        AppRun.liveWallpaper(FourDWallpaperService.class);
        detail.finish();
        Intent second = LiveScreens.tapCard(home, grid, 1);
        PkgFourDWalls other = (PkgFourDWalls) second.getSerializableExtra("post");
        String otherLayer0 = AppUtils.getFourDFolderPath(other.getImgId()) + "/" + other.getLayers()[0];
        ActivityFourD_Detail detail2 = Robolectric.buildActivity(ActivityFourD_Detail.class, second).setup().visible().get();
        AppRun.waitFor("layers", 20000, () -> detail2.detailFragment.loaded);
        detail2.findViewById(R.id.fab_set_wallpaper).performClick();
        // No chooser this time. A confirm dialog appears instead, and its positive button applies
        // the change.
        assertNull(LiveScreens.started(detail2, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(100);
        assertEquals("Wallpaper Updated.", ShadowToast.getTextOfLatestToast());
        assertEquals(other.getImgId(), AppSettings.getInstance(app).getFourDWallpaper().getImgId());
        // The running engine switches to the second wallpaper's first layer without being
        // recreated.
        assertEquals(otherLayer0, running.renderer.layers[0]);
        // on the home screen the engine follows the tilt; hidden, it stops the sensor and the renderer
        LiveScreens.setVisible(running, true);
        // When visible, the sensor ticker runs and the renderer is not paused.
        assertTrue(running.ticker.running && !running.renderer.paused);
        LiveScreens.setVisible(running, false);
        // When hidden, the ticker stops and the renderer pauses. The assertion fails if either one
        // is still active.
        assertFalse(running.ticker.running || !running.renderer.paused);
    }

    @Test
    public void aLayerMissingOnTheServerEndsTheDownloads() {
        ActivityHome home = LiveScreens.home();
        LiveScreens.selectTab(home, "NEWLY_PARALLAX");
        AppRun.waitFor("4D grid", 20000, () -> home.fourDFragment != null && home.fourDFragment.adapter != null);
        Intent open = LiveScreens.tapCard(home, home.fourDFragment.rootView.findViewById(R.id.list), 0);
        PkgFourDWalls wall = (PkgFourDWalls) open.getSerializableExtra("post");
        // Swaps the second layer for a file name the server does not have, then puts the changed
        // wallpaper back into the intent.
        wall.setLayers(new String[] {wall.getLayers()[0], "missing.png"});
        open.putExtra("post", wall);
        ActivityFourD_Detail detail = Robolectric.buildActivity(ActivityFourD_Detail.class, open).setup().visible().get();
        // Waits for the failure toast and checks that the screen never counts as loaded.
        AppRun.waitFor("giving up", 20000, () -> "Unable to Download".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.detailFragment.loaded);
    }
}
