package testsupport;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import apiserver.WallpaperApiServer;
import app.db.AppSettings;

/**
 * Runs the app against the stand-in API server: one server per test JVM, pointed at through the
 * app's "base_url" setting. The app's requests run on its own threads, so waits let real time
 * pass and run the main looper in between.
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
}
