package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.WallpaperApiServer;
import app.db.AppSettings;

/**
 * Runs the app against the stand-in API server: one server per test JVM, pointed at through the
 * app's "base_url" setting. The app's requests run on its own threads, so waits let real time
 * pass and run the main looper in between. Below them, the user's steps that the job tests share.
 */
public final class AppRun {
    private static WallpaperApiServer server;

    private AppRun() {
    }

    public static synchronized WallpaperApiServer server() {
        if (server == null) {
            try {
                server = WallpaperApiServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The application, pointed at the stand-in server. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance(app).putString("base_url", server().baseUrl());
        return app;
    }

    /** Runs the main looper until the condition holds; fails after the time-out. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the given real time pass while running the main looper. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's fake clock run (delayed posts) while running the main looper. */
    public static void clock(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Sets the server's extras (check_user's settings), given as key, value pairs. */
    public static void extras(String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            server().setExtra(keyValues[i], keyValues[i + 1]);
        }
    }

    /** A later start (intro seen, categories chosen, these extras): runs the splash until it opens its next screen. */
    public static ActivityController<SplashScreenActivity> splash(Intent launch, String... extras) {
        app();
        extras("show_intro_page", "0", "need_to_show_cat_pref", "0");
        extras(extras);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        waitFor("home", 20000, () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return splash;
    }

    /** The home intent that the splash of a later start builds. */
    public static Intent laterStart(Intent launch, String... extras) {
        return shadowOf(splash(launch, extras).get()).getNextStartedActivity();
    }

    /** A later start up to the home screen; the screens it started so far are cleared from the record. */
    public static ActivityController<ActivityHome> home(Intent launch) {
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class, laterStart(launch)).setup();
        shadowOf(home.get()).clearNextStartedActivities();
        return home;
    }

    /** Taps a drawer row (home runs the click 500 ms later); returns the screen started, or null. */
    public static Intent drawer(Activity home, int row) {
        home.findViewById(row).performClick();
        clock(600);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the screen from the intent the app built, after checking that it names that screen. */
    public static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> screen) {
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Delivers an FCM data message to the app's FCMService as Firebase does: a service start with the data as extras. */
    public static void push(String... keyValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app(), FCMService.class);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(FCMService.class, intent).create().startCommand(0, 1);
    }

    /** Makes a live wallpaper service the device's live wallpaper, as the system's chooser does. */
    public static void liveWallpaper(Class<?> service) {
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), service));
    }

    /** Lays the list out on a 1080 x 4000 screen. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Taps the wallpaper tile shown at the adapter position. */
    public static void tap(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardViewItem).performClick();
    }

    /** The last request the server received at this endpoint. */
    public static Map<String, String> lastRequest(String endpoint) {
        List<Map<String, String>> requests = server().requests(endpoint);
        return requests.get(requests.size() - 1);
    }

    /** Waits for the n-th request (from 1) at this endpoint and returns it. */
    public static Map<String, String> request(String endpoint, int n) {
        waitFor(endpoint + " #" + n, 20000, () -> server().requests(endpoint).size() >= n);
        return server().requests(endpoint).get(n - 1);
    }
}
