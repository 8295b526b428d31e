/*
 * Switches preview mode with the view button. Entering sets detail.previewMode, swaps the icon,
 * calls showControls and hides the back button, while leaving is handed entirely to
 * detail.togglePreview.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;

public class ViewModeToggleListener implements View.OnClickListener {

    public final ActivityWallpaperDetail detail;

    public ViewModeToggleListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        if (!detail.previewMode) {
            // Enter preview mode
            detail.previewMode = true;
            detail.viewButton.setImageResource(R.mipmap.ic_view_new);
            detail.showControls();
            detail.findViewById(R.id.ivBackBtn).setVisibility(View.GONE);
        } else {
            // Exit preview mode
            detail.togglePreview();
        }
    }
}
