/*
 * Intro page drawing a three-layer parallax scene with OpenGL that moves with device tilt.
 * onViewCreated describes the layers and creates a GLSurfaceView with a WallpaperRenderer. It
 * writes fixed tuning values to the default preferences and reads them back into the renderer,
 * then starts a FrameTicker whose onSensorChanged feeds tilt to the renderer. requestRender, from
 * the RendererListener interface, redraws the surface on demand. Pause, resume and destroy stop or
 * restart the ticker and renderer, and startLottieAnimation plays a hint for 2 s before hiding the
 * help overlay.
 */
package app.intro.fragment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

import app.ui.fourd.WallpaperRenderer;
import opengl.wallpaper.sensor.FrameTicker;

public class ParallaxWallpaperFragment extends Fragment implements FrameTicker.SensorListener, WallpaperRenderer.RendererListener {

    public View helpView;
    public WallpaperRenderer renderer;
    public GLSurfaceView glSurfaceView;
    public FrameTicker orientationSensor;
    /**
     * Guards startLottieAnimation so the hint plays only once; nothing here resets it.
     */
    public boolean animationRunning = Boolean.FALSE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_parallax_wallpaper, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            orientationSensor.stop();
            if (renderer != null) {
                renderer.release();
            }
            if (glSurfaceView != null) {
                glSurfaceView.setRenderer(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if release threw, so requestRender and onPause skip the old view.
        glSurfaceView = null;
        renderer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        setSensorsEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        setSensorsEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainIntroActivity.bindPage(getActivity(), getView(), getResources().getString(R.string.intro_parallax_title), getResources().getString(R.string.intro_parallax_desc));
        try {
            PkgFourDWalls wallpaper = new PkgFourDWalls();
            String layers[] = new String[3];
            // Each layer name joins the intro_ prefix with the drawable's integer resource id.
            layers[0] = "intro_" + R.drawable.plx1;
            layers[1] = "intro_" + R.drawable.plx2;
            layers[2] = "intro_" + R.drawable.plx3;
            wallpaper.setLayers(layers);
            // Each of these strings carries three comma-separated values, as many as there are
            // layers.
            wallpaper.setMovements("1,1,1");
            wallpaper.setSpeed_division("-0.4,5,0.8");

            glSurfaceView = new GLSurfaceView(getActivity().getApplicationContext());
            // Requests an OpenGL ES 2.0 context and an 8-bit RGB surface with no alpha, depth or
            // stencil bits.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            renderer = new WallpaperRenderer(getActivity().getApplicationContext(), wallpaper, this, true);
            glSurfaceView.setRenderer(renderer);
            // Frames are drawn only when requested through requestRender.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            orientationSensor = new FrameTicker(getActivity().getApplicationContext(), this, 60);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor ed = sp.edit();
            // The values are written and read back at once. apply updates the in-memory map
            // immediately, so the reads below see 15, 9 and false rather than their defaults.
            ed.putBoolean("power_saver", false);
            ed.putInt("default_picture", 1);
            ed.putInt("range", 15);
            ed.putInt("delay", 9);
            ed.putBoolean("scroll", false);
            ed.apply();
            renderer.setRange(sp.getInt("range", 10));
            // The delay is inverted: a stored 9 gives a renderer delay of 10 - 9 = 1.
            renderer.setDelay(10 - sp.getInt("delay", 10));
            renderer.setScrollEnabled(sp.getBoolean("scroll", true));
            // A stored default_picture of 1 is not 0, so setDefaultPicture gets false.
            renderer.setDefaultPicture((sp.getInt("default_picture", 0) == 0));
            ((RelativeLayout) getView().findViewById(R.id.rl_photos)).addView(glSurfaceView);
            orientationSensor.start();
            setSensorsEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helpView = getView().findViewById(R.id.rlFourkHelp);
        helpView.setVisibility(View.VISIBLE);
    }

    public void setSensorsEnabled(boolean enabled) {
        // Returns when setup in onViewCreated failed before the ticker was created.
        if (orientationSensor == null) {
            return;
        }
        if (enabled) {
            orientationSensor.start();
            renderer.resume();
        } else {
            orientationSensor.stop();
            renderer.pause();
        }
    }

    @Override
    public void onSensorChanged(float[] values) {
        // Swap the tilt axes to match the screen orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape passes values[1] and values[2] as given; portrait passes -values[2] and
            // values[1], swapping the axes and flipping one.
            renderer.setTilt(values[1], values[2]);
        } else {
            renderer.setTilt(-values[2], values[1]);
        }
    }

    @Override
    public void requestRender() {
        // glSurfaceView is null after onDestroyView, so render requests that arrive after teardown
        // are dropped.
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    public void startLottieAnimation() {
        if (this.animationRunning) {
            return;
        }
        try {
            LottieAnimationView animationView = getView().findViewById(R.id.animationView);
            animationView.playAnimation();

            // After 2000 ms, stopLottieAnimation cancels the hint and hides helpView. new
            // Handler() posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ParallaxWallpaperFragment.this.stopLottieAnimation();
                }
            }, 2000);

        } catch (Exception e) {

        }
        // Set even if playing failed, so a failed attempt is not retried.
        this.animationRunning = true;
    }

    public void stopLottieAnimation() {
        try {
            if (this.animationRunning) {
                try {
                    LottieAnimationView animationView = getView().findViewById(R.id.animationView);
                    if (animationView.isAnimating()) {
                        animationView.cancelAnimation();
                    }
                } catch (Exception e) {

                }
                // Hides the help overlay only when the hint was started.
                helpView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }
}
