package jobs.special;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import testsupport.AppRun;

/** Steps shared by the double wallpaper, edge lighting and auto changer tests (J18-J20). */
final class SpecialRun {
    private SpecialRun() {
    }

    /** A later start: the splash checks the user (with the server's current extras), then home. */
    static ActivityHome home() {
        AppRun.app();
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppRun.waitFor("home", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ActivityHome.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Taps a drawer row (the app posts the click 500 ms later) and returns the screen it starts. */
    static Intent drawer(ActivityHome home, int row, Class<?> screen) {
        ((NavigationView) home.findViewById(R.id.left_nav_view)).getHeaderView(0).findViewById(row).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return started(home, screen);
    }

    /** The next started screen of this class (the record is app-wide, so others are skipped). */
    static Intent started(Activity any, Class<?> screen) {
        AppRun.waitFor(screen.getSimpleName(), 10000, () -> {
            Intent next = shadowOf(any).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
            shadowOf(any).getNextStartedActivity();
            return false;
        });
        return shadowOf(any).getNextStartedActivity();
    }

    /** The next screen started for a result with this action. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, String action, long timeoutMs) {
        AppRun.waitFor(action, timeoutMs, () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next != null && action.equals(next.intent.getAction())) {
                return true;
            }
            shadowOf(activity).getNextStartedActivityForResult();
            return false;
        });
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Makes a live wallpaper service the active one, as the system picker does. */
    static void activeLiveWallpaper(Class<?> service) {
        shadowOf(AppRun.app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(AppRun.app()), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, new ComponentName(AppRun.app(), service)));
    }
}
