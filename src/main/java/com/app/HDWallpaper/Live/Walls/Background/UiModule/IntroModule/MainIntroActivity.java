/*
 * Runs a six-slide introductory tour of wallpaper types on top of an IntroActivity base class.
 * onCreate reads button and screen options from intent extras and adds one FragmentSlide per
 * wallpaper type, all with the same background colours. It then attaches a page listener that
 * starts each animated slide's animation when that slide is shown and stops it when the slide is
 * left. bindPage is a static helper that sizes a page's preview card from the screen width and
 * fills in its title and description.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.hdwallpaper.live.walls.background.R;
import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide;
import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

import app.db.AppSettings;
import app.intro.fragment.AutoChangerFragment;
import app.intro.fragment.DoubleWallpaperFragment;
import app.intro.fragment.EdgeWallpaperFragment;
import app.intro.fragment.LiveWallpaperFragment;
import app.intro.fragment.ParallaxWallpaperFragment;
import app.intro.fragment.StaticWallpaperFragment;
import app.utils.AppUtils;

public class MainIntroActivity extends IntroActivity {

    /**
     * The card is the screen width minus width/2.3, about 57 percent of the screen, and its height
     * is 1.77 times that width. For a 1080-pixel screen, 1080 - 469.56 = 610.43 truncates to 610,
     * and 610 * 1.77 = 1079.7 truncates to 1079. A width of 0 or less skips the sizing and keeps
     * the layout's own size.
     */
    public static void bindPage(Activity activity, View view, String title, String description) {
        RelativeLayout rlDetailMain = view.findViewById(R.id.rlDetailMain);
        int fullWidth = AppUtils.getScreenWidth(activity);
        if (fullWidth > 0) {
            int width = (int) (fullWidth - (fullWidth / 2.3));
            rlDetailMain.getLayoutParams().width = width;
            int height = (int) (width * 1.77);
            rlDetailMain.getLayoutParams().height = height;
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvDescription = view.findViewById(R.id.tv_description);
        tvDescription.setText(description);
        tvDescription.setTextColor(activity.getResources().getColor(R.color.color_dark_gray));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        final boolean scrollable;
        final boolean fullscreen;
        final boolean skippable;
        final boolean backAllowed;

        Intent intent = getIntent();
        AppSettings appSettings = AppSettings.getInstance(this);
        // Each option is read from an intent extra. With no extras, the screen is not fullscreen
        // and back, next and finish are all enabled.
        scrollable = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE", false);
        fullscreen = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN", false);
        skippable = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS", true);
        boolean includePhones = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS", true);
        boolean nextAllowed = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT", true);
        backAllowed = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK", true);
        boolean finishAllowed = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED", true);

        // Fullscreen is set before super.onCreate, so it is in place before the base class runs
        // its own setup.
        setFullscreen(fullscreen);



        super.onCreate(savedInstanceState);


        setButtonBackFunction(BUTTON_BACK_FUNCTION_BACK);
        // A true finish extra makes Next finish the tour on the last page; otherwise it only pages.
        setButtonNextFunction(finishAllowed ? BUTTON_NEXT_FUNCTION_NEXT_FINISH : BUTTON_NEXT_FUNCTION_NEXT);
        // A hidden button is INVISIBLE, unlike GONE, so it keeps its space in the layout.
        setButtonBackVisible(backAllowed);
        setButtonNextVisible(nextAllowed);
        setButtonCtaVisible(false);

        setButtonCtaTintMode(BUTTON_CTA_TINT_MODE_TEXT);
        // The parallax, double and auto-changer fragments are kept as final locals so the page
        // listener can drive their animations.
        final ParallaxWallpaperFragment parallax = new ParallaxWallpaperFragment();
        final DoubleWallpaperFragment doublewallpaper = new DoubleWallpaperFragment();

        // Slides are added in page order: 0 static, 1 live, 2 parallax, 3 double, 4 edge, 5
        // auto-changer. The indices tested in onPageSelected rely on this order, so inserting or
        // moving a slide means updating them.
        FragmentSlide.Builder staticBuilder = new FragmentSlide.Builder();
        staticBuilder.background(R.color.intro_color_custom_static_fragment1);
        staticBuilder.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        staticBuilder.fragment(new StaticWallpaperFragment());
        addSlide(staticBuilder.build());

        FragmentSlide.Builder liveBuilder = new FragmentSlide.Builder();
        liveBuilder.background(R.color.intro_color_custom_static_fragment1);
        liveBuilder.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        liveBuilder.fragment(new LiveWallpaperFragment());
        addSlide(liveBuilder.build());

        FragmentSlide.Builder parallaxBuilder = new FragmentSlide.Builder();
        parallaxBuilder.background(R.color.intro_color_custom_static_fragment1);
        parallaxBuilder.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        parallaxBuilder.fragment(parallax);
        addSlide(parallaxBuilder.build());

        FragmentSlide.Builder doubleBuilder = new FragmentSlide.Builder();
        doubleBuilder.background(R.color.intro_color_custom_static_fragment1);
        doubleBuilder.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        doubleBuilder.fragment(doublewallpaper);
        addSlide(doubleBuilder.build());

        FragmentSlide.Builder edgeBuilder = new FragmentSlide.Builder();
        edgeBuilder.background(R.color.intro_color_custom_static_fragment1);
        edgeBuilder.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        edgeBuilder.fragment(new EdgeWallpaperFragment());
        addSlide(edgeBuilder.build());

        final AutoChangerFragment autoChangerFragment = new AutoChangerFragment();
        FragmentSlide.Builder autochangeBuilder = new FragmentSlide.Builder();
        autochangeBuilder.background(R.color.intro_color_custom_static_fragment1);
        autochangeBuilder.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        autochangeBuilder.fragment(autoChangerFragment);
        addSlide(autochangeBuilder.build());


        FadeableViewPager viewPager = findViewById(R.id.mi_pager);
        // With the limit set to the slide count, ViewPager keeps all six pages in memory instead
        // of recreating pages that are more than one page away.
        viewPager.setOffscreenPageLimit(getCount());

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            // Pages 2, 3 and 5 hold animated slides: animate the shown one, stop the others
            @Override
            public void onPageSelected(int position) {

                // Each slide is handled in its own try block that catches both Exception and
                // Error. A failure in one slide's animation therefore does not stop the others
                // from being started or stopped.
                try {
                    if (parallax != null) {
                        if (position == 2)
                            parallax.startLottieAnimation();
                        else
                            parallax.stopLottieAnimation();
                    }
                } catch (Exception | Error e) {

                }


                try {
                    if (doublewallpaper != null) {
                        if (position == 3) {
                            doublewallpaper.updateClock();
                            // shortDuration is cleared before the set starts, so the slide
                            // loops. Leaving the page sets it and uses end(), which jumps the
                            // animators to their final values and stops the loop.
                            doublewallpaper.shortDuration = false;
                            if (doublewallpaper.animatorSet != null)
                                doublewallpaper.animatorSet.start();
                        } else {
                            doublewallpaper.shortDuration = true;

                            if (doublewallpaper.animatorSet != null)
                                doublewallpaper.animatorSet.end();
                        }
                    }
                } catch (Exception | Error e) {

                }

                try {
                    if (autoChangerFragment != null) {
                        // The auto-changer banner animates only on page 5 and is stopped on every
                        // other selection, including pages that have no animation of their own.
                        if (position == 5)
                            autoChangerFragment.startBannerAnimation();
                        else
                            autoChangerFragment.stopBannerAnimation();
                    }
                } catch (Exception | Error e) {

                }
            }

        };

        viewPager.addOnPageChangeListener(pageChangeListener);

        // Window configuration runs last, after the base class and all slides are set up.
        AppUtils.configureWindow(MainIntroActivity.this);
    }
}
