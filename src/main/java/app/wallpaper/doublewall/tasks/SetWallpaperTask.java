/*
 * Applies the two loaded bitmaps as device wallpapers. It logs the action and records the current
 * wall, then does the WallpaperManager calls on a new thread. Results return to the UI thread for
 * the toast and a screen reload.
 */
package app.wallpaper.doublewall.tasks;

import android.app.WallpaperManager;
import android.os.Build;
import android.widget.Toast;

import app.utils.Analytics;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

/**
 * Task to apply the loaded double wallpaper combination.
 * The first bitmap goes to the lock screen, the second to the home screen, on a background thread.
 */
public class SetWallpaperTask implements Runnable {

    public final DoubleWallpaperActivity activity;

    public SetWallpaperTask(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.logEvent("Double_Wallpaper_Screen", "Double_Wallpaper", "Set");
        ForeverPicApplication.setWallpaper(ForeverPicApplication.typeNone, activity.currentWall);
        new Thread(new Runnable() {
            public void run() {
                WallpaperManager wManager = WallpaperManager.getInstance(activity.getApplicationContext());
                // A one-element array lets the anonymous thread flip the flag, since captured
                // locals must be effectively final.
                final boolean[] applied = {true};
                try {
                    wManager.setWallpaperOffsetSteps(1.0f, 1.0f);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (activity.firstBitmap != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                wManager.setBitmap(activity.firstBitmap);
                            } else {
                                // The first bitmap goes to the lock screen and the second to the
                                // home screen. A null crop hint uses the whole bitmap, and true
                                // allows backup.
                                wManager.setBitmap(activity.firstBitmap, null, true, WallpaperManager.FLAG_LOCK);
                            }
                        }
                        if (activity.secondBitmap != null) {
                            wManager.setBitmap(activity.secondBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        }
                    }
                } catch (Exception e) {
                    // On failure the success message is not shown.
                    applied[0] = false;
                }
                // Both references are cleared after success or failure, so the bitmaps are not
                // held once applied.
                activity.firstBitmap = null;
                activity.secondBitmap = null;
                // The toast and reloadScreen touch views, so they are posted back to the main
                // thread. The reload runs even when applying failed.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (applied[0]) {
                            es.dmoral.toasty.Toasty.normal(activity, "Wallpaper Updated Successfully", Toast.LENGTH_SHORT, null, false).show();
                        }
                        activity.reloadScreen();
                    }
                });
            }
        }).start();
    }
}
