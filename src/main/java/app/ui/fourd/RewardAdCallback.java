/*
 * Drives the rewarded ad that unlocks a premium wall. onAdLoaded shows the ad only if the premium
 * dialog is still open, onRewardedAdCompleted marks the reward and unlocks, and onAdClosed unlocks
 * again only when rewarded. Each of these paths first closes the dialog if it is showing.
 */
package app.ui.fourd;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import ads.rewarded.AdListener2;
import ads.rewarded.AdManager;
import app.ads.handlers.BaseActivity;

/**
 * rewarded becomes true only in onRewardedAdCompleted and is passed on as fromAd. If loading fails
 * while the dialog is still showing, the dialog closes and the item stays locked.
 */
public class RewardAdCallback implements AdListener2 {
  public final FourDDetailFragment fragment;
  public final PkgHDWall wall;
  public boolean rewarded;

  public RewardAdCallback(FourDDetailFragment fragment, PkgHDWall wall) {
    this.fragment = fragment;
    this.wall = wall;
    this.rewarded = false;
  }

  @Override
  public void onAdClosed() {
    if (rewarded) {
      if (!(this.fragment.premiumDialog == null || !this.fragment.premiumDialog.isShowing())) {
        this.fragment.premiumDialog.dismiss();
      }
      unlockAndApply();

    }
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    this.rewarded = false;
    // When the fragment is detached or finishing, everything is left as it is.
    if (FourDDetailFragment.isActivityGone(this.fragment)) {
      return;
    }
    if (!(this.fragment.premiumDialog == null || !this.fragment.premiumDialog.isShowing())) {
      this.fragment.premiumDialog.dismiss();
    }
  }

  @Override
  public void onAdLoaded() {
    if (FourDDetailFragment.isActivityGone(this.fragment)) {
      return;
    }
    // If the user closed the dialog while the ad was loading, the ad is never shown.
    if (!(this.fragment.premiumDialog == null || !this.fragment.premiumDialog.isShowing())) {
      this.fragment.premiumDialog.dismiss();
      this.rewarded = false;
      AdManager.showRewardedAd(this.fragment.getActivity());
    }
  }

  @Override
  public void onAdOpened() {
  }

  @Override
  public void onRewardedAdCompleted() {
    this.rewarded = true;
    if (!(this.fragment.premiumDialog == null || !this.fragment.premiumDialog.isShowing())) {
      this.fragment.premiumDialog.dismiss();
    }
    unlockAndApply();

  }

  public final void unlockAndApply() {
    // Non-premium walls need no unlock; the id uses the same 3D_ prefix that
    // FourDDetailFragment.onClick looks up in UNLOCK_ITEM_IDS.
    if (!this.wall.isPremium()) {
      return;
    }
    BaseActivity.addUnlockedItem(this.fragment.getActivity(), "3D_" + this.wall.getImgId());
    FourDDetailFragment.setWallpaperFromAd(this.fragment, this.rewarded);
  }

  @Override
  public void onAdClicked() {
  }
}
