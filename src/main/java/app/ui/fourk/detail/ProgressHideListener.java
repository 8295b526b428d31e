/*
 * Ends the fade that fadeOutProgress starts: when the alpha animation finishes it sets rl_progress
 * to GONE, ignoring any failure, such as a rootView already cleared.
 */
package app.ui.fourk.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

public class ProgressHideListener extends AnimatorListenerAdapter {
    public final FourKDetailFragment fragment;

    public ProgressHideListener(FourKDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error ignored) {
        }
    }
}
