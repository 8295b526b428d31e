/*
 * Intro page previewing two wallpapers beside date and time text. onViewCreated binds the title,
 * finds the views, fills the date and time once through updateClock, sets both images and hides
 * the loading layer. It then builds an AnimatorSet that slides the first image layout up while
 * fading it out. DoubleFadeListener puts that layout back when the set ends; unless shortDuration
 * is set, it also fades the layout in and restarts the set after a delay, forming a loop. The set
 * is only built here and begins once animatorSet.start() is called.
 */
package app.intro.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DoubleWallpaperFragment extends Fragment {
    public ImageView image1;
    public ImageView image2;
    public RelativeLayout layoutImage1;
    public RelativeLayout layoutImage2, photosLayout;
    /**
     * Read at the end of each pass. True gives one 400 ms fade-in and stops; false gives an 800 ms
     * fade-in followed by a restart of the slide.
     */
    public boolean shortDuration;
    public TextView timeText;
    public TextView dateText;
    public TextView dateText2;
    public View loadingLayout;
    /**
     * Counts images set in onViewCreated: reset to 0 there, it reaches 2 once both images are set.
     */
    public int loadedCount = 0;
    public View rootView;
    public AnimatorSet animatorSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.intro_double_wallpaper, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops view and animator references. Once layoutImage1 is null, DoubleFadeListener
        // returns early and the loop stops at its next pass.
        if (image1 != null) {
            image1 = null;
        }
        if (image2 != null) {
            image2 = null;
        }
        if (layoutImage1 != null) {
            layoutImage1 = null;
        }
        if (timeText != null) {
            timeText = null;
        }
        if (dateText != null) {
            dateText = null;
        }
        if (dateText2 != null) {
            dateText2 = null;
        }
        if (loadingLayout != null) {
            loadingLayout = null;
        }
        if (animatorSet != null) {
            animatorSet = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindPage(getActivity(), getView(), getResources().getString(R.string.intro_double_title), getResources().getString(R.string.intro_double_desc));

        rootView = view;
        // Reset so a recreated view counts from zero.
        loadedCount = 0;
        loadingLayout = view.findViewById(R.id.layout_loading);
        layoutImage1 = view.findViewById(R.id.ll_img1);
        layoutImage2 = view.findViewById(R.id.ll_img2);
        photosLayout = view.findViewById(R.id.rl_photos);
        image1 = view.findViewById(R.id.img_1);
        image2 = view.findViewById(R.id.img_2);
        loadingLayout.setVisibility(View.VISIBLE);
        dateText = view.findViewById(R.id.txt_date);
        timeText = view.findViewById(R.id.txt_time);
        dateText2 = view.findViewById(R.id.txt_date2);

        updateClock();

        image1.setImageResource(R.mipmap.intro_double1);
        loadedCount = loadedCount + 1;
        image2.setImageResource(R.mipmap.intro_double2);
        loadedCount = loadedCount + 1;

        loadingLayout.setVisibility(View.GONE);
        // Slide distance in pixels from the animation_hight dimension: a 120 px value moves the
        // layout 120 px up.
        float h = getResources().getDimension(R.dimen.animation_hight);
        // Slide the first image layout up while fading it out
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(layoutImage1, View.TRANSLATION_Y, 0F, -h).setDuration(1000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(layoutImage1, View.ALPHA, 1f, 0f).setDuration(1000);
        // Both animators last 1000 ms and run together, so the layout rises and disappears in the
        // same second.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideUp, fadeOut);
        // Set up a listener for when the fade animation ends
        animatorSet.addListener(new DoubleFadeListener());


    }

    public final void updateClock() {
        try {
            // Returns early until all three text views have been found, so calls before
            // onViewCreated or after onDestroy do nothing.
            if (dateText == null || dateText2 == null || timeText == null) {
                return;
            }
            // Formats one snapshot of the clock in the device locale. HH:mm gives 24-hour time
            // such as 14:05, and E, MMM dd gives a short weekday, month and two-digit day. Nothing
            // in these methods refreshes it later.
            Calendar rightNow = Calendar.getInstance();
            String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(rightNow.getTime());
            String currentDate = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(rightNow.getTime());
            dateText.setText(currentDate);
            dateText2.setText(currentDate);
            timeText.setText(currentTime);
        } catch (Exception e) {

        }
    }

    // Listener for when the fade animation ends
    public class DoubleFadeListener implements Animator.AnimatorListener {
        /**
         * Set by onAnimationCancel and cleared at each start. It stops both the restore step here
         * and the restart in DoubleFadeEndListener, which reads this same field.
         */
        public boolean cancelled;

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A cancelled set or a destroyed view ends the loop here.
            if (cancelled || layoutImage1 == null) {
                return;
            }
            if (shortDuration) {
                // Undoes the slide so the layout fades back in at its original position.
                layoutImage1.setTranslationY(0f);

                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layoutImage1, View.ALPHA, 0f, 1f).setDuration(400);
                fadeIn.start();
            } else {
                layoutImage1.setTranslationY(0f);
                // Fade the first image layout back in
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layoutImage1, View.ALPHA, 0f, 1f).setDuration(800);
                // Start the fade animation
                fadeIn.start();
                // Set up a listener for when the new fade animation ends
                fadeIn.addListener(new DoubleFadeEndListener(animation));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        // Listener for when the new fade animation ends
        public class DoubleFadeEndListener implements Animator.AnimatorListener {
            /**
             * The AnimatorSet that just ended; starting it again begins the next slide-and-fade
             * pass.
             */
            public final Animator animator;

            public DoubleFadeEndListener(Animator animator) {
                this.animator = animator;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Run the first animation again after a delay

                if (!cancelled && animator != null) {
                    // Waits 1000 ms before each new pass. With the 1000 ms slide and the 800 ms
                    // fade-in, each later cycle lasts about 2.8 s.
                    animator.setStartDelay(1000);
                    animator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }
}
