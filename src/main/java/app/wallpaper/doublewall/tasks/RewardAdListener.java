/*
 * Rewarded-ad callbacks tied to one wallpaper. Once the ad loads, the options dialog is dismissed
 * and the ad is shown, but only if that dialog is still showing. Completing the reward sets
 * rewardEarned and unlocks the wallpaper. Closing the ad runs the unlock again when the reward was
 * earned.
 */
package app.wallpaper.doublewall.tasks;

import android.app.Dialog;

import ads.rewarded.AdManager;
import ads.rewarded.AdListener2;
import app.ads.handlers.BaseActivity;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;

public class RewardAdListener implements AdListener2 {
    public final DoubleWallpaperActivity activity;
    public final PkgHDWall wall;
    /**
     * Set true only by onRewardedAdCompleted. Cleared on load and on load failure.
     */
    public boolean rewardEarned;

    public RewardAdListener(DoubleWallpaperActivity activity, PkgHDWall wall) {
        this.activity = activity;
        this.wall = wall;
        this.rewardEarned = false;
    }

    public final void openPremiumWallpaper() {
        if (!this.wall.isPremium()) {
            return;
        }
        // The unlock key is "d_" plus the image id. Non-premium walls return early, so they are
        // neither recorded nor downloaded here.
        BaseActivity.addUnlockedItem(this.activity, "d_" + this.wall.getImgId());
        this.activity.downloadWallpaper(this.activity.wallIndex);
    }

    @Override
    public void onAdClosed() {
        if (this.rewardEarned) {
            Dialog dialog = this.activity.optionsDialog;
            if (dialog != null && dialog.isShowing()) {
                this.activity.optionsDialog.dismiss();
            }
            openPremiumWallpaper();
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.rewardEarned = false;
        if (!this.activity.isFinishing()) {
            Dialog dialog = this.activity.optionsDialog;
            if (dialog != null && dialog.isShowing()) {
                this.activity.optionsDialog.dismiss();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (!this.activity.isFinishing()) {
            Dialog dialog = this.activity.optionsDialog;
            if (dialog != null && dialog.isShowing()) {
                this.activity.optionsDialog.dismiss();
                this.rewardEarned = false;
                // The ad is shown only from inside this dialog check, so a dialog closed before
                // loading finishes means no ad is shown.
                AdManager.showRewardedAd(this.activity);
            }
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onRewardedAdCompleted() {
        this.rewardEarned = true;
        Dialog dialog = this.activity.optionsDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.optionsDialog.dismiss();
        }
        openPremiumWallpaper();
    }
}
