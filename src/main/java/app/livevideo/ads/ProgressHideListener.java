/*
 * Sets the progress overlay rl_progress to GONE once its fade-out animation ends, so the overlay
 * no longer takes layout space or touches.
 */
package app.livevideo.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

public class ProgressHideListener extends AnimatorListenerAdapter {
    public final VideoDetailFragment fragment;

    public ProgressHideListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any failure, such as a null rootView after onDestroy, is swallowed.
        try {
            this.fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error unused) {
        }
    }
}
