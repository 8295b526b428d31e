/*
 * Tests for the auto wallpaper changer. The settings screen is opened from home's drawer, and the
 * system live wallpaper picker is simulated by handing a result back to the screen. A
 * WallChangeWorker is built directly on a set-up AutoWallService and driven by marking the
 * interval as run out and then toggling its visibility. AppSettings preferences persist across
 * steps and tests, and the recorded server requests are counted before and after each step to show
 * what each step fetched. The static helpers are package-visible because
 * AutoChangerNoWallpapersTest reuses them; that test also creates an instance of this class to get
 * an engine and to stop it.
 */
package jobs.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import app.utils.Constants;
import testsupport.AppRun;

/** The auto wallpaper changer, from the drawer: its settings, the picker, and the running engine. */
@RunWith(RobolectricTestRunner.class)
public class AutoChangerTest {
    /**
     * Action of the system's live wallpaper change screen; start expects the settings screen to
     * launch it, and the update test checks that it is not launched.
     */
    private static final String PICKER = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
    /**
     * Set by runningEngine and destroyed after each test; it stays null in tests that build no
     * engine, which is why stopEngine checks it.
     */
    private AutoWallService.WallChangeWorker engine;

    @After
    public void stopEngine() {
        if (engine != null) {
            engine.onDestroy();
        }
    }

    /**
     * The drawer item is opened from a freshly built home, so every test reaches the screen the
     * way a user would.
     */
    static ActivityAutoWallSetting open() {
        return AppRun.open(AppRun.drawer(AppRun.home(null).get(), R.id.llAutoWallpaperChanger), ActivityAutoWallSetting.class).get();
    }

    /** Start, then the system picker for AutoWallService answers with this result. */
    private static void start(ActivityAutoWallSetting screen, int result) {
        screen.findViewById(R.id.btnStartAuto).performClick();
        // The picker launch is looked up by its action with a 20000 limit, because the click may
        // first fetch wallpapers before it starts the picker.
        ShadowActivity.IntentForResult picker = SpecialRun.startedForResult(screen, PICKER, 20000);
        // 2000 must match the request code the screen checks in its result handler; otherwise the
        // handed-back result would not reach the changer setup.
        assertEquals(2000, picker.requestCode);
        // The result goes to the screen with null data, as a picker that only reports OK or cancel
        // would send it.
        shadowOf(screen).receiveResult(picker.intent, result, null);
    }

    /** The running (not preview) engine, created as the system does once the changer is set. */
    AutoWallService.WallChangeWorker runningEngine() {
        // setupService creates the service and runs its onCreate. The engine is created through
        // service.new, so its autoWallService field refers to this service.
        AutoWallService service = Robolectric.setupService(AutoWallService.class);
        engine = service.new WallChangeWorker() {
            // Returning false makes this engine behave as the applied wallpaper rather than the
            // picker's preview.
            @Override
            public boolean isPreview() {
                return false;
            }
        };
        // The engine's own surface holder is passed in, as the system would pass it when it
        // creates the engine.
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    /** The interval has run out (the settings outlive a test, as on a device). */
    static void due(AutoWallService.WallChangeWorker engine) {
        // The stored time is set to 1 ms after the epoch, which lies beyond any interval. The
        // service's in-memory copy is reset as well, so an earlier value it read is not used.
        settings().prefs.edit().putLong("Last_Auto_Change_Time", 1).commit();
        engine.autoWallService.lastAutoChangeTime = 0;
    }

    /** Shows the engine and waits until the change it starts (if any) has been stored. */
    static void show(AutoWallService.WallChangeWorker engine) {
        // Becoming visible is what makes the engine check the interval; hiding it at the end lets
        // the next show check again.
        engine.onVisibilityChanged(true);
        // If no change was started, wallpaperLoading is already false and the wait ends at once.
        AppRun.waitFor("the change", 20000, () -> !engine.autoWallService.wallpaperLoading);
        // The extra 300 ms let the work posted after loading, such as storing the path, finish
        // before the test reads settings.
        AppRun.idleFor(300);
        engine.onVisibilityChanged(false);
    }

    static List<Map<String, String>> autoCalls() {
        // Each recorded request is a map of its parameters; tests take the size before a step and
        // read later entries by that index.
        return AppRun.server().requests("get_auto_wallpaper_img.php");
    }

    static AppSettings settings() {
        return AppSettings.getInstance(AppRun.app());
    }

    @Test
    public void chosenCategoriesAndIntervalDriveTheEngine() {
        // Removing the stored categories and the changer type makes the screen start from its
        // default selection in category mode.
        settings().prefs.edit().remove("AUTO_CATEGORY").remove("selected_auto_changer_type").commit();
        ActivityAutoWallSetting screen = open();
        RecyclerView grid = screen.findViewById(R.id.idRecyclerViewHorizontalList);
        assertEquals(6, grid.getAdapter().getItemCount());
        // After this tap the stored list holds the five ids '2' to '6', so the tap takes the first
        // category out of the default selection.
        grid.getChildAt(0).findViewById(R.id.ll_category).performClick();
        // Spinner index 2 becomes the stored duration index and selects
        // Constants.AUTO_CHANGE_INTERVALS[2], which is used below.
        screen.durationSpinner.setSelection(2);
        int calls = autoCalls().size();

        start(screen, Activity.RESULT_OK);
        assertEquals("'2','3','4','5','6'", autoCalls().get(calls).get("cat_ids"));
        assertEquals("'2','3','4','5','6'", settings().getString("AUTO_CATEGORY"));
        assertEquals(2, settings().getDurationIndex());
        assertEquals(ForeverPicApplication.typeLive, settings().prefs.getInt("current_wallpaper_set_type", -1));
        assertTrue(new File(settings().getString(settings().wallPathsKey)).exists());

        // a new wallpaper when shown after the interval (first time: at once), none in between
        AutoWallService.WallChangeWorker running = runningEngine();
        due(running);
        show(running);
        // Two new requests: one from the start on the screen and one from the engine's first
        // showing.
        assertEquals(calls + 2, autoCalls().size());
        assertEquals(AppUtils.getWallpaperDirectory() + "/" + Constants.AUTO_WALL_FILE_NAME, settings().getString(settings().wallPathsKey));
        assertEquals(1, running.bitmaps.size());
        // Shown again at once, without due, the interval has not run out, so the request count
        // stays the same.
        show(running);
        assertEquals(calls + 2, autoCalls().size());
        // One second past the interval: with the stored time set to now minus this, the next check
        // finds the interval just exceeded.
        long hourAndMore = Constants.AUTO_CHANGE_INTERVALS[2] + 1000;
        settings().prefs.edit().putLong("Last_Auto_Change_Time", System.currentTimeMillis() - hourAndMore).commit();
        running.autoWallService.lastAutoChangeTime = 0;
        show(running);
        assertEquals(calls + 3, autoCalls().size());
        // calls + 2 is the index of the third new request, the one this latest showing made.
        assertEquals("'2','3','4','5','6'", autoCalls().get(calls + 2).get("cat_ids"));
    }

    @Test
    public void favouritesModeShowsEachFavouriteOnce() {
        settings().setLastWallId("");
        ActivityAutoWallSetting screen = open();
        String user = settings().getUserId();
        // 103 is favourited first and 107 second, so 107 is the latest favourite, the one the
        // changer shows first.
        for (String id : new String[] {"103", "107"}) {
            // The callback does nothing; the loop below waits on the server's own record of
            // favourites instead.
            new WallpaperRequestService(screen).setFavorite(user, id, "1", "1", "1", "", "", new ApiRequest.Callback() {
                public void onRequestStart() {
                }

                public void onSuccess2(IModel model, int requestCode) {
                }

                public void onError(RequestError error) {
                }
            });
            // Waiting for each favourite before sending the next keeps their order on the server
            // fixed.
            AppRun.waitFor("favourite " + id, 10000, () -> AppRun.server().favorites(user).contains(id));
        }
        screen.favoriteSwitch.setChecked(true);
        int autoCalls = autoCalls().size();
        start(screen, Activity.RESULT_OK);
        assertEquals("AUTO_CHANGER_TYPE_FAVORITE", settings().getString("selected_auto_changer_type"));
        // the latest favourite first, then the one not shown yet; when all were shown, the list
        // is fetched again and the round starts over; never a category wallpaper
        assertEquals("'107'", settings().getShownWallIds());
        AutoWallService.WallChangeWorker running = runningEngine();
        due(running);
        show(running);
        assertEquals("'107','103'", settings().getShownWallIds());
        // The favourite list requests are counted here so the next step can show that starting a
        // new round fetches the list exactly once more.
        int listCalls = AppRun.server().requests("get_favorite_wallpaper.php").size();
        due(running);
        show(running);
        // Both favourites had been shown, so the round starts over with the latest one, 107, alone
        // in the shown list.
        assertEquals("'107'", settings().getShownWallIds());
        assertEquals(listCalls + 1, AppRun.server().requests("get_favorite_wallpaper.php").size());
        // The count of category requests is unchanged since the start, so favourites mode never
        // fell back to categories.
        assertEquals(autoCalls, autoCalls().size());
        assertEquals(1, running.bitmaps.size());
    }

    @Test
    public void updatingARunningChangerReloadsItWithoutThePicker() {
        settings().prefs.edit().remove("selected_auto_changer_type").commit();
        ActivityAutoWallSetting screen = open();
        start(screen, Activity.RESULT_OK);
        AutoWallService.WallChangeWorker running = runningEngine();
        due(running);
        show(running);
        // The current bitmap object is kept so the test can later check that the engine replaced
        // it.
        Bitmap shown = running.bitmaps.get(0);
        // The system now reports the auto changer as the current live wallpaper, so the start
        // button takes the update path with a dialog instead of opening the picker.
        AppRun.liveWallpaper(AutoWallService.class);
        // Setting the stored time to 1 gives the wait below a marker: a value above 1 means the
        // update stored a new change time.
        settings().prefs.edit().putLong("Last_Auto_Change_Time", 1).commit();

        screen.findViewById(R.id.btnStartAuto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the update", 20000, () -> settings().prefs.getLong("Last_Auto_Change_Time", 0) > 1);
        ShadowActivity.IntentForResult next;
        // Every intent started for a result is drained, so a picker launch anywhere in the
        // sequence would fail the check.
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            assertNotEquals(PICKER, next.intent.getAction());
        }
        // Idling the main looper delivers the update to the running engine before its bitmap is
        // compared.
        ShadowLooper.idleMainLooper();
        // the running engine took the new wallpaper (event 10 on channel 5) and restarted its interval
        assertTrue(settings().getString(settings().wallPathsKey).endsWith(Constants.FINAL_FILE_NAME));
        // assertNotSame compares object identity, so it passes only if the engine holds a new
        // bitmap object.
        assertNotSame(shown, running.bitmaps.get(0));
    }

    @Test
    public void storagePermissionAnswersNeitherLoopNorRepeatCategories() {
        ActivityAutoWallSetting screen = open();
        RecyclerView grid = screen.findViewById(R.id.idRecyclerViewHorizontalList);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // denied for good: the system answers each new request with a denial at once
        screen.onRequestPermissionsResult(1000, storage, new int[] {PackageManager.PERMISSION_DENIED});
        // No permission was asked for again after the denial, so a denial does not start a request
        // loop.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        screen.onRequestPermissionsResult(1000, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        // A granted answer after the first load leaves six categories in the grid; refilling the
        // list without clearing it would show more.
        assertEquals(6, grid.getAdapter().getItemCount());
    }
}
