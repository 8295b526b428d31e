/*
 * Hides the 4D help overlay when it is tapped, cancelling its Lottie animation first.
 */
package app.ui.fourd;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class HelpClickListener implements View.OnClickListener {
  public final FourDDetailFragment fragment;
  public final LottieAnimationView animationView;
  public final View helpView;

  public HelpClickListener(FourDDetailFragment fragment, LottieAnimationView animationView, View helpView) {
    this.fragment = fragment;
    this.animationView = animationView;
    this.helpView = helpView;
  }

  @Override
  public void onClick(View view) {
    try {
      // Each step has its own try, so a failed cancel still lets the overlay hide.
      this.animationView.cancelAnimation();
    } catch (Exception e1) {
    }
    try {
      this.helpView.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
