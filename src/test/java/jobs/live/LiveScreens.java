package jobs.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.db.RecentlyUsedDbHelper;
import testsupport.AppRun;

/** Shared steps of the 4D, 4K and live video tests. */
final class LiveScreens {
    private LiveScreens() {
    }

    /** A start on a device with live wallpapers: splash, then home. */
    static ActivityHome home() {
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        return AppRun.home(null).visible().get();
    }

    static void selectTab(ActivityHome home, String type) {
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        for (int i = 0; i < home.tabMenus.size(); i++) {
            if (home.tabMenus.get(i).type.equals(type)) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Taps the n-th wallpaper card of a grid and returns the screen the app starts for it. */
    static Intent tapCard(Activity host, RecyclerView list, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.cardViewItem);
            if (card != null && n-- == 0) {
                card.performClick();
                AppRun.idleFor(300);
                return started(host, null);
            }
        }
        throw new AssertionError("no card");
    }

    /**
     * Creates a wallpaper engine as the system would, as far as the host allows: Robolectric has no
     * wallpaper window, so only the engine's preview flag is given to it before onCreate.
     */
    static <E extends WallpaperService.Engine> E engine(E engine, boolean preview) {
        try {
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object wrapper = ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(
                    Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
            ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
            ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    static void setVisible(WallpaperService.Engine engine, boolean visible) {
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    /**
     * Takes every screen started so far (the record is app-wide; home's permission request is in it
     * too) and returns those with this action, or those with a component when action is null.
     */
    static List<Intent> startedAll(Activity any, String action) {
        List<Intent> found = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(any).getNextStartedActivity()) != null) {
            if (action == null ? next.getComponent() != null : action.equals(next.getAction())) {
                found.add(next);
            }
        }
        return found;
    }

    static Intent started(Activity any, String action) {
        List<Intent> found = startedAll(any, action);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The recent strip's rows, "id:type" in insertion order. */
    static String recents(Application app) {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = new RecentlyUsedDbHelper(app).getReadableDatabase()
                .rawQuery("SELECT img_id, img_type FROM tbl_recently_used ORDER BY recently_used_id", null)) {
            while (c.moveToNext()) {
                rows.append(c.getString(0)).append(':').append(c.getString(1)).append(' ');
            }
        }
        return rows.toString().trim();
    }
}
