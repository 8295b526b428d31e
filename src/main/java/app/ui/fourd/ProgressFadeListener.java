/*
 * Sets the download overlay to GONE once the 700 ms fade started in setupWallpaper ends,
 * swallowing any failure, including a rootView already cleared by onDestroy.
 */
package app.ui.fourd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

public class ProgressFadeListener extends AnimatorListenerAdapter {
  public final FourDDetailFragment fragment;

  public ProgressFadeListener(FourDDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    try {

      this.fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
    } catch (Exception e) {
    } catch (Error e) {
    }
  }
}
