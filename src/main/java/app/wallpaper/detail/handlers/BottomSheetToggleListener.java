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
        if (detail.bottomSheetBehavior != null && detail.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            detail.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            ActivityWallpaperDetail wp2 = detail;
            try {
                FloatingActionMenu menu = wp2.rootView
                        .findViewById(R.id.floatingActionMenu);
                if (!wp2.loadingFlag) {
                    // Hide the controls
                    wp2.findViewById(R.id.llTopTagsMain).setVisibility(View.GONE);
                    wp2.downloadButton.setVisibility(View.GONE);
                    wp2.favoriteButton.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    if (wp2.bottomSheetLayout != null)
                        wp2.bottomSheetLayout.setVisibility(View.GONE);
                    wp2.loadingFlag = true;
                } else {
                    // Show the controls again
                    if (wp2.hasTags)
                        wp2.findViewById(R.id.llTopTagsMain).setVisibility(
                                View.VISIBLE);
                    else
                        wp2.findViewById(R.id.llTopTagsMain).setVisibility(
                                View.GONE);
                    wp2.downloadButton.setVisibility(View.VISIBLE);
                    wp2.favoriteButton.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    if (!ActivityWallpaperDetail
                            .isSpecialCategory(wp2.wallpaper)
                            && wp2.wallpapers != null
                            && wp2.wallpapers.size() > 0
                            && wp2.bottomSheetLayout != null)
                        wp2.bottomSheetLayout.setVisibility(View.VISIBLE);
                    wp2.loadingFlag = false;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
