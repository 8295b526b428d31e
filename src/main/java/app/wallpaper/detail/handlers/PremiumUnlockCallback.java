/*
 * Unlocks a premium wallpaper through a rewarded ad. When the ad loads while the unlock dialog is
 * showing, the dialog closes and the ad is shown. A completed reward marks the wallpaper free,
 * records it as unlocked and starts the uhd download. The rewarded flag carries the outcome from
 * onRewardedAdCompleted to onAdClosed and into downloadWallpaper.
 */
package app.wallpaper.detail.handlers;

import app.ads.handlers.BaseActivity;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import ads.rewarded.AdListener2;
import ads.rewarded.AdManager;

public class PremiumUnlockCallback implements AdListener2 {

    public final ActivityWallpaperDetail detail;
    /**
     * True only after a reward completes; reset when an ad loads or fails to load.
     */
    public boolean rewarded;

    public PremiumUnlockCallback(ActivityWallpaperDetail detail) {
        this.detail = detail;
        rewarded = false;
    }

    public final void unlockWallpaper() {
        // Both onRewardedAdCompleted and onAdClosed call this for one rewarded ad, and this
        // premium check is what stands between the two calls.
        if (!detail.wallpaper.isPremium()) {
            return;
        }
        detail.wallpaper.setIsPremium("0");
        BaseActivity.addUnlockedItem(detail, detail.wallpaper.getImgId());
        detail.downloadWallpaper("uhd", rewarded);
    }

    @Override
    public void onAdClicked() {
        // No action needed
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        rewarded = false;
        if (detail.isFinishing()) {
            return;
        }
        // No ad means no reward, so the wallpaper stays locked.
        if (detail.unlockDialog != null && detail.unlockDialog.isShowing()) {
            detail.unlockDialog.dismiss();
        }
    }

    @Override
    public void onAdLoaded() {
        if (detail.isFinishing()) {
            return;
        }
        // The ad is shown only while the unlock dialog is open, so an ad that loads after the user
        // closed the dialog is not shown.
        if (detail.unlockDialog != null && detail.unlockDialog.isShowing()) {
            detail.unlockDialog.dismiss();
            rewarded = false;
            AdManager.showRewardedAd(detail);
        }
    }

    @Override
    public void onAdOpened() {
        // No action needed
    }

    @Override
    public void onAdClosed() {
        if (rewarded) {
            if (detail.unlockDialog != null && detail.unlockDialog.isShowing()) {
                detail.unlockDialog.dismiss();
            }
            unlockWallpaper();
        }
    }

    @Override
    public void onRewardedAdCompleted() {
        rewarded = true;
        if (detail.unlockDialog != null && detail.unlockDialog.isShowing()) {
            detail.unlockDialog.dismiss();
        }
        unlockWallpaper();
    }
}
