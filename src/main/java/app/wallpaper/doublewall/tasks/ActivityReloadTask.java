/*
 * Wraps the activity's reloadScreen call in a Runnable, so the reload can be passed wherever a
 * Runnable is accepted and runs when invoked.
 */
package app.wallpaper.doublewall.tasks;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;

/**
 * Runs the activity's screen reload step.
 */
public class ActivityReloadTask implements Runnable {

    public final DoubleWallpaperActivity activity;

    public ActivityReloadTask(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadScreen();
    }
}
