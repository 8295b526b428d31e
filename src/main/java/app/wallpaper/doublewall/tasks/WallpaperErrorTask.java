package app.wallpaper.doublewall.tasks;

import android.widget.Toast;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;

/**
 * Task to handle a failed wallpaper set.
 * Shows an error message, reloads the screen and clears the loaded bitmaps.
 */
public class WallpaperErrorTask implements Runnable {

    public final DoubleWallpaperActivity activity;

    public WallpaperErrorTask(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isFromRecent = true;
        activity.reloadScreen();
        es.dmoral.toasty.Toasty.error(activity, "Error in wallpaper set", Toast.LENGTH_SHORT, true).show();
        activity.firstBitmap = null;
        activity.secondBitmap = null;
    }
}
