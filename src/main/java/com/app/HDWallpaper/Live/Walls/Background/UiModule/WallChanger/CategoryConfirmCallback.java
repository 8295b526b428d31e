/*
 * Confirmation handler for the category update dialog: it applies the stored category list, this
 * time with the toast flag set.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import app.utils.AppUtils;

public class CategoryConfirmCallback implements AppUtils.ConfirmCallback {
    public final CategoryApplyCallback applyCallback;

    public CategoryConfirmCallback(CategoryApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public void onConfirm() {
        ActivityAutoWallSetting.applyCategoryAuto(applyCallback.listener.activity,applyCallback.category, true);
    }
}
