/*
 * Animates the similar-sheet arrow as the sheet moves, and logs an analytics event each time the
 * sheet becomes fully expanded.
 */
package app.wallpaper.detail.handlers;

import android.view.View;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.utils.Analytics;

public class SheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {

    public final ActivityWallpaperDetail detail;
    public final View arrowView;
    public final ImageView arrowImage;

    public SheetSlideListener(ActivityWallpaperDetail detail, View arrowView, ImageView arrowImage) {
        this.detail = detail;
        this.arrowView = arrowView;
        this.arrowImage = arrowImage;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        try {
            // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.5 the arrow is half
            // transparent and rotated 90 degrees, and it is turned fully around once the sheet is
            // open.
            arrowView.setAlpha(slideOffset);
            arrowImage.setRotation(slideOffset * 180);
        } catch (Exception | Error e) {
            // Ignore
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            Analytics.logEvent("Detail_Page", "WallpaperDetails", "Similar_Expanded");
        }
    }
}
