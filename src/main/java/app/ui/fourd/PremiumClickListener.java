/*
 * Handles the action button in the premium dialog by starting a rewarded ad load whose outcome
 * RewardAdCallback handles for this wall.
 */
package app.ui.fourd;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import ads.rewarded.AdManager;
import app.ui.views.AdLoadingViews;

public class PremiumClickListener implements View.OnClickListener {
  public final FourDDetailFragment fragment;
  public final PkgHDWall wall;

  public PremiumClickListener(FourDDetailFragment fragment, PkgHDWall wall) {
    this.fragment = fragment;
    this.wall = wall;
  }

  @Override
  public void onClick(View view) {
    AdLoadingViews premiumDialog = this.fragment.premiumDialog;
    // Removing the listener and showing a loading label stops further taps from starting another
    // load; premiumDialog must still be set when the tap arrives.
    premiumDialog.actionButton.setOnClickListener(null);
    premiumDialog.actionButton.setText("Loading Ads...");
    AdManager.getInstance(this.fragment.getActivity()).loadRewardedAd(this.fragment.getActivity(), new RewardAdCallback(this.fragment, this.wall));
  }
}
