package jobs.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.category.adapter.HomeAdapter;
import testsupport.AppRun;

/** Reaches the profile screens as a user does: a later start (splash, then home), then a drawer row. */
final class ProfileRun {
    private ProfileRun() {
    }

    static ActivityHome home() {
        AppRun.app();
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppRun.waitFor("the home screen", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Taps a drawer row; ActivityHome runs NavClickTask 500 ms later. Returns the intent it started, or null. */
    static Intent drawer(ActivityHome home, int rowId) {
        home.findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the screen from the intent the app built, after checking that it names that screen. */
    static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> screen) {
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Image ids of the grid's rows, in order. */
    static List<String> shown(HomeAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (PkgHDWall wall : adapter.walls) {
            ids.add(wall.getImgId());
        }
        return ids;
    }
}
