/*
 * Builds one wallpaper preview page that shows the current time and date, loads the thumbnail as a
 * bitmap through Glide, and fills two images: image2 gets the original, while image1 gets a
 * blurred copy on position 1 and the original elsewhere. An AnimatorSet slides image1's container
 * up while fading it out; AnimatorSetListener then fades the container back in and restarts the
 * set after a pause, so the animation loops. The Glide callback posts ShowImage tasks to the UI
 * thread, and some of those call scheduleAnimation. AnimationStartTask then starts animatorSet on
 * the dialog's two previews when loadCount is 2 and ready is true. onDestroy ends the set and sets
 * the views to null, so tasks that arrive late stop at their null checks.
 */
package app.wallpaper.detail.handlers;

import android.animation.AnimatorSet;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.utils.Constants;

public class WallpaperPreviewFragment extends Fragment {
    public RelativeLayout photoContainer;
    public RelativeLayout img1Container;
    public RelativeLayout img2Container;
    public TextView dateText;
    public TextView timeText;
    public TextView dateText2;
    public View loadingView;
    public View rootView;
    public ImageView image1;
    public ImageView image2;
    /**
     * Reset to 0 in onViewCreated and raised to 2 when the bitmap arrives; AnimationStartTask
     * starts the animation only at exactly 2.
     */
    public int loadCount = 0;
    /**
     * Taken from the "pos" argument; only position 1 blurs the top image and schedules the
     * animation.
     */
    public int position = 0;
    public PkgHDWall wallpaper;
    /**
     * Built in onViewCreated, started from outside by AnimationStartTask, then ended and dropped
     * in onDestroy.
     */
    public AnimatorSet animatorSet;
    /**
     * Set to true in onCreate and read by AnimationStartTask together with loadCount.
     */
    public boolean ready;
    public String timeString;
    public String dateString;

    /**
     * Posts AnimationStartTask to the activity's handler only when the fragment is attached to an
     * ActivityWallpaperDetail that is not finishing and whose blur option dialog exists and is
     * open. The task checks the same state again after the 500 ms delay.
     */
    public static void scheduleAnimation(WallpaperPreviewFragment wallpaperPreviewFragment) {
        if (wallpaperPreviewFragment.getActivity() == null || wallpaperPreviewFragment.getActivity().isFinishing() || !(wallpaperPreviewFragment.getActivity() instanceof ActivityWallpaperDetail)) {
            return;
        }
        ActivityWallpaperDetail activity = (ActivityWallpaperDetail) wallpaperPreviewFragment.getActivity();
        if (activity.isFinishing() || activity.blurryOptionDialog == null
                || !activity.blurryOptionDialog.isOpen) { // dialog not open
            return;
        }
        activity.handler.postDelayed(new AnimationStartTask(activity), 500);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both "pos" and "post" must be in the arguments before onCreate runs.
        position = (int) getArguments().get("pos");
        wallpaper = (PkgHDWall) getArguments().get("post");
        ready = true;
        // The time and date are formatted once at creation ("HH:mm" gives e.g. "14:05"), so the
        // preview does not update while it is shown.
        Calendar calnow = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeString = format.format(calnow.getTime());
        format = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        dateString = format.format(calnow.getTime());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_set_wallpaper_new, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (animatorSet != null)
                animatorSet.end();
        } catch (Exception e) {
            e.printStackTrace();
        }
        image2 = image1 = null;
        img1Container = null;
        dateText = dateText2 = null;
        timeText = null;
        loadingView = null;
        animatorSet = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Because of this reset, a recreated view must complete a fresh load before the animation
        // can start again.
        loadCount = 0;
        loadingView = view.findViewById(R.id.layout_loading);
        photoContainer = (RelativeLayout) view.findViewById(R.id.rl_photos);
        img2Container = (RelativeLayout) view.findViewById(R.id.ll_img2);
        dateText = (TextView) view.findViewById(R.id.txt_date);
        timeText = (TextView) view.findViewById(R.id.txt_time);
        img1Container = (RelativeLayout) view.findViewById(R.id.ll_img1);
        loadingView.setVisibility(View.VISIBLE);
        dateText2 = (TextView) view.findViewById(R.id.txt_date2);
        image2 = (ImageView) view.findViewById(R.id.img_2);
        image1 = (ImageView) view.findViewById(R.id.img_1);

        String path = wallpaper.getImgPathThumbnail();

        dateText.setText(dateString);
        timeText.setText(timeString);
        dateText2.setText(dateString);
        // The loading view is hidden right away, before the Glide load below has even started.
        loadingView.setVisibility(View.GONE);

        // h is how far the top container rises, taken from the animation_hight dimension.
        float h = getResources().getDimension(R.dimen.animation_hight);
        int duration = 2000;
        // Both animators last 2000 ms and play together: the container rises from 0 to -h while
        // its alpha falls from 1 to 0.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(img1Container,
                View.TRANSLATION_Y, 0.f, -h).setDuration(duration);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(img1Container, View.ALPHA,
                1f, 0.f).setDuration(duration);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        // This listener handles the fade back in and the looping after the set ends.
        animatorSet.addListener(new AnimatorSetListener(this));

        // The application context ties the request to the application's lifecycle rather than the
        // activity's; submit() runs it with no view target, so the result arrives only through the
        // listener below.
        final RequestBuilder requestBuilder = Glide.with(getActivity().getApplicationContext())
                .asBitmap();
        requestBuilder.load(path);
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failed load is ignored: both images stay empty and loadCount stays 0, so it
                // never reaches the value AnimationStartTask needs.
                return false;
            }

            @Override
            public boolean onResourceReady(Object loaded, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                final Bitmap resource = (Bitmap) loaded;
                if (resource != null) {

                    Bitmap blur2 = null;
                    Bitmap blur1 = null;
                    try {
                        // The two increments raise loadCount from 0 to 2 before any task is
                        // posted, which is the exact value AnimationStartTask checks.
                        loadCount++;
                        loadCount++;
                        // image2 gets the original bitmap on every position.
                        getActivity().runOnUiThread(new ShowImage2Task(WallpaperPreviewFragment.this, resource));
                        // Every position except 1 shows the original in image1 and returns without
                        // blurring or scheduling.
                        if (position != 1) {
                            getActivity().runOnUiThread(new ShowImage1PlainTask(WallpaperPreviewFragment.this, resource));
                            return false;
                        }

                        // blur 1-----
                        try {
                            Context context = getActivity().getApplicationContext();
                            float radius = Constants.firstBlurRadius;
                            // The radius is kept only when it lies strictly between 0 and 25, the
                            // limit of ScriptIntrinsicBlur; so 10 stays 10, while 0 or 30 become
                            // 25.
                            radius = radius < 25f && radius > 0f ? radius : 25.0f;
                            final float SCALE_FACTOR = 0.30f;
                            // The blur runs on a copy scaled to 30%: a 1080 x 1920 bitmap becomes
                            // 324 x 576.
                            int height = Math.round(resource.getHeight() * SCALE_FACTOR);
                            int width = Math.round(resource.getWidth() * SCALE_FACTOR);
                            blur1 = Bitmap.createScaledBitmap(resource, width, height, false);
                            // bmpOutput has the same size and is the blur's target; the script
                            // reads allIn, writes into allOut, and copyTo moves the result into
                            // bmpOutput.
                            Bitmap bmpOutput = Bitmap.createBitmap(blur1);
                            RenderScript renderScript = RenderScript.create(context);
                            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
                                    Element.U8_4(renderScript));
                            Allocation allIn = Allocation.createFromBitmap(renderScript, blur1);
                            Allocation allOut = Allocation.createFromBitmap(renderScript, bmpOutput);
                            blur.setRadius(radius);
                            blur.setInput(allIn);
                            blur.forEach(allOut);
                            allOut.copyTo(bmpOutput);
                            // The allocations, the script and the RenderScript context are
                            // destroyed after each pass, so each pass creates its own context.
                            allIn.destroy();
                            allOut.destroy();
                            blur.destroy();
                            renderScript.destroy();
                            blur1 = bmpOutput;
                        } catch (Exception e) {
                            // blur failed: show the unblurred image instead
                            getActivity().runOnUiThread(new ShowImage1Task(WallpaperPreviewFragment.this, resource));
                            e.printStackTrace();
                            return false;
                        }

                        // blur 2
                        try {
                            // The second pass runs only when the application reports double blur
                            // as enabled and the first result has a width above 0; it shrinks the
                            // image by 30% again, so 324 x 576 becomes 97 x 173. Any failure here
                            // is dropped, and the first-pass result stays in blur1.
                            if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.isDoubleBlurEnabled() && blur1 != null && blur1.getWidth() > 0) {
                                Context context = getActivity().getApplicationContext();
                                float radius = Constants.secondBlurRadius;
                                radius = radius < 25f && radius > 0f ? radius : 25.0f;
                                final float SCALE_FACTOR = 0.30f;
                                int height = Math.round(blur1.getHeight() * SCALE_FACTOR);
                                int width = Math.round(blur1.getWidth() * SCALE_FACTOR);
                                blur2 = Bitmap.createScaledBitmap(blur1, width, height, false);
                                Bitmap bmpOutput = Bitmap.createBitmap(blur2);
                                RenderScript renderScript = RenderScript.create(context);
                                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
                                        Element.U8_4(renderScript));
                                Allocation allIn = Allocation.createFromBitmap(renderScript, blur2);
                                Allocation allOut = Allocation.createFromBitmap(renderScript, bmpOutput);
                                blur.setRadius(radius);
                                blur.setInput(allIn);
                                blur.forEach(allOut);
                                allOut.copyTo(bmpOutput);
                                allIn.destroy();
                                allOut.destroy();
                                blur.destroy();
                                renderScript.destroy();
                                // The doubly blurred bitmap replaces blur1, so the step below
                                // shows the result of whichever pass finished last.
                                blur1 = bmpOutput;
                            }
                        } catch (Exception | Error e) {
                        }

                        try {
                            // On success, image1 shows blur1 and the animation is scheduled.
                            getActivity().runOnUiThread(new ShowImage1AnimatedTask(WallpaperPreviewFragment.this, blur1));
                        } catch (Exception e) {
                            getActivity().runOnUiThread(new ShowImage1Task(WallpaperPreviewFragment.this, resource));
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets Glide finish its normal handling of the result.
                return false;
            }
        };
        requestBuilder.listener(listener);
        requestBuilder.submit();
    }

    /**
     * Tracks whether the set was cancelled, so that an end following a cancel does not trigger the
     * fade-in and restart.
     */
    public class AnimatorSetListener implements Animator.AnimatorListener {
        private final WallpaperPreviewFragment fragment;
        public boolean cancelled = false;

        public AnimatorSetListener(WallpaperPreviewFragment f) {
            this.fragment = f;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Every start, including each loop restart, clears the flag.
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // Android also calls onAnimationEnd after onAnimationCancel, so this flag tells a
            // natural end apart from a cancel.
            if (!cancelled) {
                // Once onDestroy has set the container to null, the loop stops here.
                if (fragment.img1Container == null) return;
                // The container moves back to its resting place before an 800 ms fade of its alpha
                // from 0 to 1.
                fragment.img1Container.setTranslationY(0.0F);
                Animator fadeIn = ObjectAnimator.ofFloat(fragment.img1Container, View.ALPHA, 0.0F, 1.0F).setDuration(800);
                fadeIn.start();

                // When the fade-in ends, this listener restarts the original set (the animation
                // parameter of the enclosing onAnimationEnd) after a 2000 ms delay, unless the set
                // was cancelled in the meantime. One full cycle is 2000 ms out, 800 ms in and a
                // 2000 ms pause.
                class LoopAnimatorListener implements Animator.AnimatorListener {
                    final AnimatorSetListener listener;

                    public LoopAnimatorListener(AnimatorSetListener listener) {
                        this.listener = listener;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator ended) {
                        if (listener.cancelled)
                            return;
                        if (animation != null) {
                            int interval = 2000;
                            animation.setStartDelay(interval);
                            animation.start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }

                fadeIn.addListener(new LoopAnimatorListener(this));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel sets the flag, which onAnimationEnd and LoopAnimatorListener both check
            // before going further.
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
