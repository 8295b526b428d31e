/*
 * Handles the unlock dialog's action tap by disabling the button and starting the ad flow through
 * detail.initConsent.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.ui.views.AdLoadingViews;

public class ShowAdClickListener implements View.OnClickListener {

    public final ActivityWallpaperDetail detail;
    public final PkgHDWall wall;

    public ShowAdClickListener(ActivityWallpaperDetail detail, PkgHDWall wall) {
        this.detail = detail;
        this.wall = wall;
    }

    @Override
    public void onClick(View view) {
        // Expects detail.unlockDialog to be set. DialogDismissListener nulls it on dismiss, and no
        // null check guards this access.
        AdLoadingViews dialogViews = detail.unlockDialog;
        // Removing the listener before loading stops repeated taps from starting the flow twice.
        dialogViews.actionButton.setOnClickListener(null);
        dialogViews.actionButton.setText("Loading Ads...");

        detail.initConsent();
    }
}
