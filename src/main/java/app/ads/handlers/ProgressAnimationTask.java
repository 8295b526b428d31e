package app.ads.handlers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

// Task used to animate the splash screen progress bar,

public class ProgressAnimationTask implements Runnable {

    public final SplashScreenActivity activity;
    public final int duration;

    public ProgressAnimationTask(SplashScreenActivity activity, int duration) {
        
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        
        try {
            // if the progress bar is no longer visible
            if (activity.progressBar.getVisibility() == View.INVISIBLE)
                return;
            
            // initialize an animator on the progress bar
            activity.animator = ObjectAnimator.ofInt(activity.progressBar, "progress", 0, 1000);
            
            // set the given duration
            activity.animator.setDuration(duration);
            
            // set as a decelerating interpolator
            activity.animator.setInterpolator(new DecelerateInterpolator());
            activity.animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // on completing, if the activity is finished, return
                    if (activity.isFinishing())
                        return;

                    
                    // show the "almost there text"
                    if (activity.almostThereText != null)
                        activity.fadeInView(activity.almostThereText, 500);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            
            // and start the animator
            activity.animator.start();
            
        } catch (Exception ignored) {              
        }
    }
}
