/*
 * Reacts to system UI visibility changes on the detail screen by calling
 * ActivityWallpaperDetail.postDelayedUiTask whenever the fullscreen flag is cleared.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class DetailSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final ActivityWallpaperDetail detail;

    public DetailSystemUiListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A cleared fullscreen bit means the bars came back; while the flag stays set nothing
        // happens.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

            // The system bars are visible.

            ActivityWallpaperDetail.postDelayedUiTask(detail);
        }
    }
}
