/*
 * Follows one rewarded ad for one wallpaper. It shows the ad only if the loading dialog is still
 * open when the ad loads, and it closes the dialog on failure or completion. Once a reward has
 * been earned, it unlocks and applies the wallpaper.
 */
package app.livevideo.ads;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import ads.rewarded.AdListener2;
import ads.rewarded.AdManager;
import app.ads.handlers.BaseActivity;

public class RewardedAdListener implements AdListener2 {
    public final VideoDetailFragment fragment;
    /**
     * Only onRewardedAdCompleted sets this flag to true. Loading and load failure reset it to
     * false.
     */
    public boolean rewarded;
    public final PkgHDWall wall;

    public RewardedAdListener(VideoDetailFragment fragment, PkgHDWall wall) {
        this.fragment = fragment;
        this.wall = wall;
        this.rewarded = false;
    }

    public final void unlockPremium() {
        // Non-premium walls get no record and no apply from this method.
        if (wall.isPremium()) {
            // A wall with image id 42 is stored under the key "live_42".
            BaseActivity.addUnlockedItem(fragment.getActivity(), "live_" + wall.getImgId());
            VideoDetailFragment.applyWallpaper(fragment, rewarded);
        }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        // Closing the ad without earning the reward leaves the item locked.
        if (rewarded) {
            if (fragment.setDialog != null && fragment.setDialog.isShowing()) {
                fragment.setDialog.dismiss();
            }
            unlockPremium();
        }
    }

    @Override
    public void onAdLoaded() {
        if (VideoDetailFragment.isActivityInvalid(fragment)) {
            return;
        }
        // If the user closed the dialog while the ad was loading, setDialog is null and the ad is
        // not shown.
        if (fragment.setDialog != null && fragment.setDialog.isShowing()) {
            fragment.setDialog.dismiss();
            this.rewarded = false;
            AdManager.showRewardedAd(fragment.getActivity());
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.rewarded = false;
        if (VideoDetailFragment.isActivityInvalid(fragment)) {
            return;
        }
        // No ad available: the dialog closes and the item stays locked
        if (fragment.setDialog != null && fragment.setDialog.isShowing()) {
            fragment.setDialog.dismiss();
        }
    }

    @Override
    public void onRewardedAdCompleted() {
        this.rewarded = true;
        if (fragment.setDialog != null && fragment.setDialog.isShowing()) {
            fragment.setDialog.dismiss();
        }
        unlockPremium();
    }
}
