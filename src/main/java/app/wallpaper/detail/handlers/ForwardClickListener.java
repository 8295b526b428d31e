/*
 * Makes the forward button behave exactly like the view button by firing that button's click
 * handler, so both stay in step when the handler changes.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class ForwardClickListener implements View.OnClickListener {

    public final ActivityWallpaperDetail detail;

    public ForwardClickListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View forwardButton) {
        // Delegate to the view button
        detail.viewButton.performClick();
    }
}
