/*
 * Toggles the bottom sheet between collapsed and expanded on a tap.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetToggleClickListener implements View.OnClickListener {

    public final ActivityWallpaperDetail detail;

    public SheetToggleClickListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only these two states are switched; a tap while dragging, settling or hidden does
            // nothing, and a null bottomSheetBehavior throws into the catch below.
            if (detail.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                detail.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (detail.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                detail.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception | Error e) {
            // Ignore
        }
    }
}
