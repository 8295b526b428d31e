/*
 * Intro page showing a banner whose background cycles through frames. onCreateView inflates the
 * layout, and onViewCreated fills the shared title and description through
 * MainIntroActivity.bindPage. The public startBannerAnimation and stopBannerAnimation start and
 * stop the banner; start must run after the view exists, since it finds the banner through
 * getView().
 */
package app.intro.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class AutoChangerFragment extends Fragment {
    public ImageView bannerImage;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation.AnimationListener animationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_auto_changer_wallpaper, container, false);
    }

    public void startBannerAnimation() {
        try {
            // Skips the work when there is no activity or the activity is closing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            bannerImage = getView().findViewById(R.id.img_banner);
            // Assumes the banner background is an AnimationDrawable. Any other drawable, or a
            // missing view, throws, and the catch below swallows it so the page just stays still.
            AnimationDrawable frameAnimation = (AnimationDrawable) bannerImage.getBackground();
            // Cross-fades between frames, 750 ms fading in and 1000 ms fading out.
            frameAnimation.setEnterFadeDuration(750);
            frameAnimation.setExitFadeDuration(1000);
            frameAnimation.start();
        } catch (Exception | Error e) {

        }
    }

    public void stopBannerAnimation() {
        try {
            if (bannerImage != null && fadeInAnimation != null && fadeOutAnimation != null && animationListener != null) {
                bannerImage.clearAnimation();
                fadeInAnimation = null;
                fadeOutAnimation = null;
                animationListener = null;
            }
            if (bannerImage != null) {
                bannerImage.clearAnimation();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindPage(getActivity(), getView(), getResources().getString(R.string.intro_auto_title), getResources().getString(R.string.intro_auto_desc));
    }
}
