/*
 * Handles a tap on the ad-loading dialog's action button by starting a rewarded-ad load for one
 * wallpaper. A RewardedAdListener then takes over the result.
 */
package app.livevideo.ads;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import ads.rewarded.AdManager;
import app.ui.views.AdLoadingViews;

public class RewardAdClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;
    public final PkgHDWall wall;

    public RewardAdClickListener(VideoDetailFragment fragment, PkgHDWall wall) {
        this.fragment = fragment;
        this.wall = wall;
    }

    @Override
    public void onClick(View v) {

        // This requires fragment.setDialog to be non-null when the button is tapped.
        AdLoadingViews dialogViews = fragment.setDialog;
        // Detaching the click listener keeps repeated taps from starting more loads while one is
        // pending.
        dialogViews.actionButton.setOnClickListener(null);
        dialogViews.actionButton.setText("Loading Ads...");

        AdManager.getInstance(fragment.getActivity()).loadRewardedAd(fragment.getActivity(), new RewardedAdListener(fragment, wall));
    }
}
