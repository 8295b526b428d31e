/*
 * Finishes the fade started by hideProgress: when the animation ends it sets the progress layout
 * to GONE. Any failure is ignored, such as rootView having been cleared in onDestroy.
 */
package app.livevideo.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

public class HideProgressListener extends AnimatorListenerAdapter {
    public final VideoDetailFragment2 fragment;

    public HideProgressListener(VideoDetailFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error e) {
        }
    }
}
