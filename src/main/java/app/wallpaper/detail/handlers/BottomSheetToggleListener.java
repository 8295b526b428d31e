/*
 * Handles a tap on the wallpaper. An expanded similar-wallpapers sheet is collapsed first;
 * otherwise the tap toggles the activity's overlay controls between hidden and shown, tracked in
 * detail.loadingFlag.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetToggleListener implements View.OnClickListener {

    public final ActivityWallpaperDetail detail;

    public BottomSheetToggleListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Collapsing takes priority, so with the sheet expanded a tap never touches the controls.
        if (detail.bottomSheetBehavior != null && detail.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            detail.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            try {
                // A missing view, such as a null menu, throws and is swallowed. That can leave the
                // controls partly toggled and loadingFlag unchanged.
                FloatingActionMenu menu = detail.rootView
                        .findViewById(R.id.floatingActionMenu);
                // loadingFlag false means the controls are currently shown. Each tap flips it, so
                // after a complete toggle the flag matches the visibility just applied.
                if (!detail.loadingFlag) {
                    // Hide the controls
                    detail.findViewById(R.id.llTopTagsMain).setVisibility(View.GONE);
                    detail.downloadButton.setVisibility(View.GONE);
                    detail.favoriteButton.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    if (detail.bottomSheetLayout != null)
                        detail.bottomSheetLayout.setVisibility(View.GONE);
                    detail.loadingFlag = true;
                } else {
                    // Show the controls again
                    if (detail.hasTags)
                        detail.findViewById(R.id.llTopTagsMain).setVisibility(
                                View.VISIBLE);
                    else
                        detail.findViewById(R.id.llTopTagsMain).setVisibility(
                                View.GONE);
                    detail.downloadButton.setVisibility(View.VISIBLE);
                    detail.favoriteButton.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    // The sheet reappears only for a wallpaper outside the special categories that
                    // has a non-empty similar list and an existing sheet layout, so showing the
                    // controls never reveals a sheet with nothing in it.
                    if (!ActivityWallpaperDetail
                            .isSpecialCategory(detail.wallpaper)
                            && detail.wallpapers != null
                            && detail.wallpapers.size() > 0
                            && detail.bottomSheetLayout != null)
                        detail.bottomSheetLayout.setVisibility(View.VISIBLE);
                    detail.loadingFlag = false;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
