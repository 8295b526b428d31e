/*
 * Hides the help overlay after the 2000 ms delay posted by setupWallpaper, stopping the Lottie
 * animation only while it is playing.
 */
package app.ui.fourd;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class HideHelpRunnable implements Runnable {
  public final FourDDetailFragment fragment;
  public final LottieAnimationView animationView;
  public final View helpView;

  public HideHelpRunnable(FourDDetailFragment fragment, LottieAnimationView animationView, View helpView) {
    this.fragment = fragment;
    this.animationView = animationView;
    this.helpView = helpView;
  }

  @Override
  public void run() {
    try {
      // A tap may already have cancelled the animation and hidden the view, and hiding an already
      // hidden view changes nothing.
      if (this.animationView.isAnimating()) {
        this.animationView.cancelAnimation();
      }
    } catch (Exception e) {
    }
    try {
      this.helpView.setVisibility(View.GONE);
    } catch (Exception e2) {
    }
  }
}
