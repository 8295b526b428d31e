/*
 * Runs once the battery-optimization check for the category source has finished. It records the
 * festival switch and the currently active live wallpaper on the activity. If AutoWallService is
 * already active, it asks the user to confirm before updating; otherwise it applies the stored
 * category list right away, without a toast.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import app.ads.handlers.BaseActivity;
import app.utils.AppUtils;

public class CategoryApplyCallback implements BaseActivity.ResultCallback {
    public final StartButtonClickListener listener;
    public final String category;

    public CategoryApplyCallback(StartButtonClickListener startButtonClickListener, String selectedValue) {
        listener = startButtonClickListener;
        category=selectedValue;
    }

    @Override public void onResult(boolean canOptimize) {
        listener.activity.updatePending = false;
        listener.activity.festivalEnabled = listener.activity.festivalSwitch.isChecked();
        // Re-reading the wallpaper here means onActivityResult compares against the wallpaper that
        // was active just before applying.
        listener.activity.currentWallpaperInfo = listener.manager.getWallpaperInfo();

        // Ask for confirmation when the auto changer is already the active live wallpaper.
        boolean autoChangerActive = (listener.activity.currentWallpaperInfo
                != null && listener.activity.currentWallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName()));
        if (autoChangerActive) {
            AppUtils.showConfirmDialog(listener.activity, "Info", "Are you sure want to update Auto Wallpaper Changer?", new CategoryConfirmCallback(this));
        } else {
            ActivityAutoWallSetting.applyCategoryAuto(listener.activity,category, false);
        }
    }
}
