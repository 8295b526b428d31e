/*
 * Sets an already loaded bitmap as wallpaper according to mode, which is compared against the
 * activity's home, lock and home-plus-lock action values. It then reports on the UI thread by
 * dismissing the applying dialog and showing a toast.
 */
package app.wallpaper.detail.handlers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.utils.AppUtils;

public class WallpaperApplyTask implements Runnable {

    public final ActivityWallpaperDetail detail;
    public final int mode;
    public final Bitmap bitmap;

    public WallpaperApplyTask(ActivityWallpaperDetail detail, int mode, Bitmap bitmap) {
        this.detail = detail;
        this.mode = mode;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(detail
                .getApplicationContext());
        try {
            wallpaperManager.setWallpaperOffsetSteps(1, 1);

            // Home-plus-lock sets the lock screen explicitly on Android N and above, then calls
            // the one-argument setBitmap, which covers the home screen on every version and both
            // screens from N on.
            if (mode == detail.setHomeLockAction) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
                wallpaperManager.setBitmap(bitmap);
            } else if (mode == detail.setLockAction) {
                // Lock-only and home-only modes do nothing below Android N, and a mode matching no
                // action sets nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
            } else if (mode == detail.setHomeAction) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Posted whether or not the calls above threw, since the catch only prints the trace.
        detail.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityWallpaperDetail.dismissApplyingDialog(detail);
                AppUtils.showToast(detail, "Wallpaper apply successfully");
            }
        });

    }
}
