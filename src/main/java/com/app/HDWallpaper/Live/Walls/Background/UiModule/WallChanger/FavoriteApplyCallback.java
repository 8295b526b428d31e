/*
 * Favorites counterpart of CategoryApplyCallback. After the battery-optimization check it records
 * the festival switch and the active live wallpaper on the activity. If AutoWallService is already
 * the live wallpaper, it shows a confirmation dialog; otherwise it applies favorites directly with
 * the toast flag off.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import app.ads.handlers.BaseActivity;
import app.utils.AppUtils;

public class FavoriteApplyCallback implements BaseActivity.ResultCallback {
    public final StartButtonClickListener listener;

    public FavoriteApplyCallback(StartButtonClickListener startButtonClickListener) {
        listener = startButtonClickListener;
    }

    @Override public void onResult(boolean canOptimize) {
        listener.activity.updatePending = false;
        listener.activity.festivalEnabled = listener.activity.festivalSwitch.isChecked();
        listener.activity.currentWallpaperInfo = listener.manager.getWallpaperInfo();

        // Ask for confirmation when the auto changer is already the active live wallpaper.
        boolean autoChangerActive = (listener.activity.currentWallpaperInfo
                != null && listener.activity.currentWallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName()));
        if (autoChangerActive) {
            AppUtils.showConfirmDialog(listener.activity, "Info", "Are you sure want to update Auto Wallpaper Changer?", new FavoriteConfirmCallback(this));
        } else {
            // The direct path passes false; only the confirmed path through
            // FavoriteConfirmCallback passes true.
            ActivityAutoWallSetting.applyFavoriteAuto(listener.activity, false);
        }
    }
}
