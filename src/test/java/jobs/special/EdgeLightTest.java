/*
 * Tests for edge lighting: its settings screen and EdgeLightWallService's EdgeEngine. The settings
 * screen is reached from home's category carousel or built directly. Applying is simulated by
 * answering the live wallpaper picker that request code 200 launches. Engines are built as a
 * preview or as the running wallpaper; one frame is drawn on a 1080 x 1920 canvas and read through
 * the legacy canvas shadow, which records each path and paint. In these tests a preview engine
 * draws the edited values, while the running engine keeps the applied values until an apply
 * succeeds, or until a cancel arrives while edge lighting is already the live wallpaper.
 */
package jobs.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.ActivityImageEdit;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightWallService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import apiserver.WallpaperApiServer;
import app.db.AppSettings;
import testsupport.AppRun;

/** Edge lighting, opened from home's "Edge Lighting" category: settings, apply, the drawn border. */
@RunWith(RobolectricTestRunner.class)
public class EdgeLightTest {
    /**
     * Action of the system's live wallpaper change screen, which apply expects btn_apply to start.
     */
    private static final String PICKER = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";

    private static EdgeLightSettingsActivity fromHomeCategory() {
        ActivityHome home = AppRun.home(null).get();
        // The popular fragment's adapter is set only once categories load; the extra 300 ms let
        // the rows lay out.
        AppRun.waitFor("the categories", 20000, () -> home.popularFragment.adapter != null);
        AppRun.idleFor(300);
        RecyclerView carousel = ((RecyclerView) home.popularFragment.rootView.findViewById(R.id.list))
                .getChildAt(0).findViewById(R.id.vpRecyclerView);
        // Scrolling first makes position 4, the Edge Lighting tile in this data, a laid-out view,
        // because findViewByPosition returns only views that are attached.
        carousel.scrollToPosition(4);
        ShadowLooper.idleMainLooper();
        carousel.getLayoutManager().findViewByPosition(4).performClick();
        // The settings screen is built from the intent home actually started, so any extras home
        // passed are included.
        return Robolectric.buildActivity(EdgeLightSettingsActivity.class,
                SpecialRun.started(home, EdgeLightSettingsActivity.class)).setup().get();
    }

    private static EdgeLightSettingsActivity open() {
        return Robolectric.buildActivity(EdgeLightSettingsActivity.class,
                new Intent(AppRun.app(), EdgeLightSettingsActivity.class)).setup().get();
    }

    private static EdgeLightWallService.EdgeEngine engine(boolean preview) {
        EdgeLightWallService service = Robolectric.setupService(EdgeLightWallService.class);
        // The anonymous subclass fixes isPreview, which decides whether the engine draws the
        // edited or the applied settings.
        EdgeLightWallService.EdgeEngine engine = service.new EdgeEngine() {
            @Override
            public boolean isPreview() {
                return preview;
            }
        };
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    /** One frame of a 1080 x 1920 screen, as the drawing calls the canvas received. */
    private static ShadowLegacyCanvas frame(EdgeLightWallService.EdgeEngine engine) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        engine.draw(canvas);
        // The canvas is read through its shadow, which records the drawn paths and paints rather
        // than pixels.
        return Shadow.extract(canvas);
    }

    private static void seek(Activity screen, int id, int value) {
        ((SeekBar) screen.findViewById(id)).setProgress(value);
    }

    private static void apply(EdgeLightSettingsActivity screen, int result) {
        screen.findViewById(R.id.btn_apply).performClick();
        ShadowActivity.IntentForResult picker = SpecialRun.startedForResult(screen, PICKER, 5000);
        // 200 must match the code the screen checks for the picker result, and the extra must name
        // EdgeLightWallService as the component to preview.
        assertEquals(200, picker.requestCode);
        assertEquals(EdgeLightWallService.class.getName(), ((android.content.ComponentName) picker.intent
                .getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).getClassName());
        shadowOf(screen).receiveResult(picker.intent, result, null);
    }

    @Test
    public void edgeCategoryAppliesTheEditedBorderToTheWallpaper() {
        EdgeLightSettingsActivity screen = fromHomeCategory();
        SharedPreferencesView prefs = new SharedPreferencesView();
        // home wrote the first-run defaults and copied the applied values into the edited ones
        int applied = prefs.get("bordersize");
        assertTrue(applied > 0);
        assertEquals(applied, ((SeekBar) screen.findViewById(R.id.seekBarBorderSize)).getProgress());
        seek(screen, R.id.seekBarBorderSize, 80);
        // Measuring and laying out the list gives it attached children, so child 2, whose colour
        // index is checked after apply, exists.
        screen.colorList.measure(1000, 1000);
        screen.colorList.layout(0, 0, 1000, 1000);
        screen.colorList.getChildAt(2).findViewById(R.id.imv_color).performClick();
        ((CompoundButton) screen.findViewById(R.id.switchNotch)).setChecked(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_notch_setting).getVisibility());

        // the preview shows the edited values, the running wallpaper keeps the applied ones
        EdgeLightWallService.EdgeEngine live = engine(false);
        // The stroke width works out to a fifth of the border size: the edited 80 gives 80 x 0.2 =
        // 16 for the preview.
        assertEquals(16f, frame(engine(true)).getDrawnPathPaint(0).getStrokeWidth(), 0.01f);
        ShadowLegacyCanvas before = frame(live);
        assertEquals(applied * 0.2f, before.getDrawnPathPaint(0).getStrokeWidth(), 0.01f);
        // The point count of the plain outline is kept so the notch outline can be shown to add
        // points.
        int plainPoints = ((ShadowLegacyPath) Shadow.extract(before.getDrawnPath(0))).getPoints().size();

        apply(screen, Activity.RESULT_OK);
        // Only after a successful apply do the edited border size and colour index become the
        // stored values.
        assertEquals(80, prefs.get("bordersize"));
        assertEquals(2, prefs.get("selected_color"));
        assertEquals(5, prefs.get("current_wallpaper_set_type"));
        ShadowLegacyCanvas after = frame(live);
        Paint border = after.getDrawnPathPaint(0);
        // The running engine now draws with 80 x 0.2 = 16, without being recreated.
        assertEquals(16f, border.getStrokeWidth(), 0.01f);
        assertTrue(border.getShader() instanceof SweepGradient);
        // the notch adds its cut-out to the outline
        assertTrue(((ShadowLegacyPath) Shadow.extract(after.getDrawnPath(0))).getPoints().size() > plainPoints);
    }

    @Test
    public void cancelledPreviewSavesOnlyWhenEdgeLightingBecameActive() {
        // The current live wallpaper is the auto changer, so edge lighting is not active when the
        // first apply is cancelled.
        AppRun.liveWallpaper(AutoWallService.class);
        EdgeLightSettingsActivity screen = open();
        SharedPreferencesView prefs = new SharedPreferencesView();
        int applied = prefs.get("bordersize");
        seek(screen, R.id.seekBarBorderSize, 37);

        apply(screen, Activity.RESULT_CANCELED);
        // Cancelled while another live wallpaper is current: the edited 37 is dropped and the
        // applied size remains.
        assertEquals(applied, prefs.get("bordersize"));

        screen.findViewById(R.id.btn_apply).performClick();
        ShadowActivity.IntentForResult picker = SpecialRun.startedForResult(screen, PICKER, 5000);
        // The live wallpaper becomes edge lighting while the picker is open, so the cancel that
        // follows still saves the edited values.
        AppRun.liveWallpaper(EdgeLightWallService.class);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(37, prefs.get("bordersize"));
    }

    @Test
    public void pickedImageIsCroppedToTheScreenAndDrawnBehindTheBorder() throws Exception {
        Application app = AppRun.app();
        EdgeLightSettingsActivity screen = open();
        screen.findViewById(R.id.switchImage).performClick();
        ShadowActivity.IntentForResult chooser = SpecialRun.startedForResult(screen, Intent.ACTION_CHOOSER, 5000);
        // Code 1 must match the screen's image-pick result handler.
        assertEquals(1, chooser.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content URI is backed by a PNG from the test resources, so the image editor reads a
        // real 72 x 128 picture.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked,
                () -> WallpaperApiServer.class.getResourceAsStream("data/images/orange.png"));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ActivityImageEdit edit = Robolectric.buildActivity(ActivityImageEdit.class,
                SpecialRun.started(screen, ActivityImageEdit.class)).setup().get();
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());

        File bg = new File(app.getFilesDir(), "bg.png");
        assertTrue(bg.exists());
        Bitmap saved = BitmapFactory.decodeFile(bg.getPath());
        DisplayMetrics screenSize = app.getResources().getDisplayMetrics();
        // the 72 x 128 picture keeps its width and is cut to the screen's shape
        assertEquals(72, saved.getWidth());
        // The width-to-height ratio of the saved image must match the screen's within 0.01; on a
        // 9:16 screen, for example, a width of 72 gives a height of 128, since 72 / 128 = 0.5625.
        assertEquals(72f / saved.getHeight(), screenSize.widthPixels / (float) screenSize.heightPixels, 0.01f);

        // A fresh settings screen is applied, so it loads the image setting that the save stored.
        apply(open(), Activity.RESULT_OK);
        SharedPreferencesView prefs = new SharedPreferencesView();
        assertEquals(1, prefs.get("enableimage"));
        EdgeLightWallService.EdgeEngine live = engine(false);
        // Becoming visible makes the engine load the saved picture into background and clear the
        // new-image flag checked next.
        live.onVisibilityChanged(true);
        assertNotNull(live.background);
        assertEquals(0, prefs.get("hasnewimage"));
        // The recorded draw calls name bg.png, which shows that the saved picture is drawn in the
        // frame.
        assertTrue(frame(live).getDescription().contains("bg.png"));
        // Hiding the engine afterwards stops any drawing it would still schedule.
        live.onVisibilityChanged(false);
    }

    /** The settings the app stored: ints as they are, booleans as 1/0, -1 when unset. */
    private static final class SharedPreferencesView {
        /**
         * The value is read fresh on every call, so it reflects commits made after this view was
         * created. Only Integer and Boolean values are handled; a key stored as another type would
         * fail the cast.
         */
        int get(String key) {
            Object value = AppSettings.getInstance(AppRun.app()).prefs.getAll().get(key);
            return value == null ? -1 : value instanceof Boolean ? ((Boolean) value ? 1 : 0) : (Integer) value;
        }
    }
}
