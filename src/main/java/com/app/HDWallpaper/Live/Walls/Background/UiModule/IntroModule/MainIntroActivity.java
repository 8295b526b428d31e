package com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.hdwallpaper.live.walls.background.R;
import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

import app.db.AppSettings;
import app.intro.fragment.AutoChangerFragment;
import app.intro.fragment.DoubleWallpaperFragment;
import app.intro.fragment.EdgeWallpaperFragment;
import app.intro.fragment.LiveWallpaperFragment;
import app.intro.fragment.ParallaxWallpaperFragment;
import app.intro.fragment.StaticWallpaperFragment;
import app.wallpaper.core.common.shared.main.utils.AppUtils;
import l.m.b.g.j0.l_2;
import l.o.a.h_2;
import l.o.a.j.b;
import l.o.a.k.b.a_2;

public class MainIntroActivity extends b {

    /**
     * Sizes the preview card from the screen width: width = w - w/2.3 and height = width*1.77. For
     * w=1080 this gives 610 by 1079. If the width is 0 or less, the layout sizes are left
     * untouched.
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
        // Absent extras default to false for scrollable and fullscreen and true for the rest.
        scrollable = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE", false);
        fullscreen = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN", false);
        skippable = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS", true);
        boolean includePhones = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS", true);
        boolean nextAllowed = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT", true);
        backAllowed = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK", true);
        boolean finishAllowed = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED", true);

        // The fullscreen value is applied before super.onCreate; every other setup step comes
        // after it.
        n = fullscreen;



        super.onCreate(savedInstanceState);


        q = 1;
        l_2.z5(g, h_2.mi_content_description_back);
        u();
        v();
        // A true finish extra selects 2 and the next-or-finish description; otherwise 1 and the
        // plain next description.
        p = finishAllowed ? 2 : 1;
        switch (p) {
            case 2:
                l_2.z5(h, h_2.mi_content_description_next_finish);
                break;
            case 1:
            default:
                l_2.z5(h, h_2.mi_content_description_next);
                break;
        }
        x();
        y();
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        g.setVisibility(backAllowed ? View.VISIBLE : View.INVISIBLE);
        h.setVisibility(nextAllowed ? View.VISIBLE : View.INVISIBLE);
        o = false;

        w();

        r = 2;
        // These are kept as final locals so the page listener can drive their animations.
        final ParallaxWallpaperFragment parallax = new ParallaxWallpaperFragment();
        final DoubleWallpaperFragment doublewallpaper = new DoubleWallpaperFragment();

        // Six pages are added in order: static 0, live 1, parallax 2, double 3, edge 4, auto
        // changer 5. The listener's position checks depend on this order.
        a_2 staticBuilder = new a_2();
        staticBuilder.b = R.color.intro_color_custom_static_fragment1;
        staticBuilder.c = R.color.intro_dark_color_custom_static_fragment1;
        staticBuilder.a = new StaticWallpaperFragment();
        h(staticBuilder.a());

        a_2 liveBuilder = new a_2();
        liveBuilder.b = R.color.intro_color_custom_static_fragment1;
        liveBuilder.c = R.color.intro_dark_color_custom_static_fragment1;
        liveBuilder.a = new LiveWallpaperFragment();
        h(liveBuilder.a());

        a_2 parallaxBuilder = new a_2();
        parallaxBuilder.b = R.color.intro_color_custom_static_fragment1;
        parallaxBuilder.c = R.color.intro_dark_color_custom_static_fragment1;
        parallaxBuilder.a = parallax;
        h(parallaxBuilder.a());

        a_2 doubleBuilder = new a_2();
        doubleBuilder.b = R.color.intro_color_custom_static_fragment1;
        doubleBuilder.c = R.color.intro_dark_color_custom_static_fragment1;
        doubleBuilder.a = doublewallpaper;
        h(doubleBuilder.a());

        a_2 edgeBuilder = new a_2();
        edgeBuilder.b = R.color.intro_color_custom_static_fragment1;
        edgeBuilder.c = R.color.intro_dark_color_custom_static_fragment1;
        edgeBuilder.a = new EdgeWallpaperFragment();
        h(edgeBuilder.a());

        final AutoChangerFragment autoChangerFragment = new AutoChangerFragment();
        a_2 autochangeBuilder = new a_2();
        autochangeBuilder.b = R.color.intro_color_custom_static_fragment1;
        autochangeBuilder.c = R.color.intro_dark_color_custom_static_fragment1;
        autochangeBuilder.a = autoChangerFragment;
        h(autochangeBuilder.a());


        FadeableViewPager viewPager = findViewById(R.id.mi_pager);
        viewPager.setOffscreenPageLimit(j.h.size());

        ViewPager.i_2 pageChangeListener = new ViewPager.i_2() {

            @Override
            public void a(int position, float offset, int offsetPixels) {
            }

            @Override
            public void b(int position) {
            }

            // Pages 2, 3 and 5 hold animated slides: animate the shown one, stop the others
            @Override
            public void c(int position) {

                // Each fragment sits in its own try, so a failure in one never skips the others.
                // Errors are swallowed as well as exceptions.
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
                            doublewallpaper.prepareAnimation();
                            // paused is cleared before the set starts. Leaving the page uses
                            // end(), which jumps the animators to their final values.
                            doublewallpaper.paused = false;
                            if (doublewallpaper.animatorSet != null)
                                doublewallpaper.animatorSet.start();
                        } else {
                            doublewallpaper.paused = true;

                            if (doublewallpaper.animatorSet != null)
                                doublewallpaper.animatorSet.end();
                        }
                    }
                } catch (Exception | Error e) {

                }

                try {
                    if (autoChangerFragment != null) {
                        if (position == 5)
                            autoChangerFragment.startBannerAnimation();
                        else
                            autoChangerFragment.stopBannerAnimation();
                    }
                } catch (Exception | Error e) {

                }
            }

        };

        d.c(pageChangeListener);

        // Runs after the pages and the listener are in place.
        AppUtils.initActivity(MainIntroActivity.this);
    }
}
