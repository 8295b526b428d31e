/*
 * Runnable that hides the system UI on the detail screen by calling
 * ActivityWallpaperDetail.hideSystemUi.
 */
package app.wallpaper.detail.handlers;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class LoadDetailTask implements Runnable {

    public final ActivityWallpaperDetail detail;

    public LoadDetailTask(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        ActivityWallpaperDetail.hideSystemUi(detail);
    }
}
