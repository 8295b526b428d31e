/*
 * Confirmation handler for the favorites update dialog: it calls applyFavoriteAuto with the toast
 * flag set.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import app.utils.AppUtils;

public class FavoriteConfirmCallback implements AppUtils.ConfirmCallback {
    public final FavoriteApplyCallback applyCallback;

    public FavoriteConfirmCallback(FavoriteApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public void onConfirm() {
        ActivityAutoWallSetting.applyFavoriteAuto(applyCallback.listener.activity, true);
    }
}
