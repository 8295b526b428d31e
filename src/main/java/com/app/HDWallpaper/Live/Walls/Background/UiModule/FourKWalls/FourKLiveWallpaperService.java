/*
 * Runs the 4K live wallpaper as an OpenGL wallpaper service whose engine draws one image through a
 * WallpaperRenderer. The engine's onCreate picks the image path (a temporary path for previews,
 * the saved path otherwise), resets the tuning preferences, pushes them into the renderer and then
 * listens for later preference edits. Sensor readings become renderer tilt, launcher scroll
 * offsets become the renderer x offset, and visibility changes pause or resume both rendering and
 * the sensor. Non-preview engines also listen on dispatcher channel 5, where event 9 swaps in the
 * newly saved path. An optional power-saver receiver stops the tilt while battery saver is on.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;


import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import events.ActionDispatcher;
import events.SplashCallback;

import opengl.wallpaper.OpenGlWallpaperService;
import opengl.wallpaper.sensor.FrameTicker;

import app.db.AppSettings;
import app.ui.fourd.WallpaperRenderer;

public class FourKLiveWallpaperService extends OpenGlWallpaperService {
    /**
     * Written to the "range" preference on every engine start and then passed to the renderer.
     */
    public static int defaultRange = 20;
    /**
     * The delay is stored inverted. onCreate stores maxDelay - 1 = 30, and the renderer receives
     * maxDelay minus the stored value, so 31 - 30 = 1.
     */
    public static int maxDelay = 31;
    public String logTag = FourKLiveWallpaperService.class.getSimpleName();

    @Override
    public WallpaperService.Engine onCreateEngine() {

        // Fills the shared static application context when the service starts before anything else
        // has set it.
        if (ForeverPicApplication.appContext == null && FourKLiveWallpaperService.this.getApplicationContext() != null)
            ForeverPicApplication.appContext = FourKLiveWallpaperService.this.getApplicationContext();

        return this.new WallpaperEngine();
    }

    public class WallpaperEngine extends OpenGlWallpaperService.GlEngine
            implements WallpaperRenderer.RendererListener, SharedPreferences.OnSharedPreferenceChangeListener, FrameTicker.SensorListener, SplashCallback {
        private final static int DISPATCH_NAME = 5;
        public boolean receiverRegistered = false;
        public boolean powerSaveActive = false;
        public BroadcastReceiver powerSaveReceiver;
        public SharedPreferences preferences;
        public WallpaperRenderer renderer;
        public FrameTicker sensor;


        @Override
        public void requestRender() {
            super.requestRender();
        }

        @Override
        public int onAction(int eventId, Object data) {
            switch (eventId) {
                case 9:
                    if (renderer != null) {
                        renderer.layersLoaded = false;
                        AppSettings fourKSettings = AppSettings.getInstance(renderer.context);
                        String[] filePaths = new String[]{fourKSettings.getFourKWallpaperPath()};
                        Log.i("Fourk Wallpaper", "Fourk Wallpaper Path: Updated " + fourKSettings.getFourKWallpaperPath());
                        ForeverPicApplication.fourKResizeFlag = -1;

                        int[] folderIDs = WallpaperRenderer.DEFAULT_FOLDER_IDS;
                        float[] transitions = WallpaperRenderer.DEFAULT_TRANSITIONS;

                        renderer.texturesLoaded = false;
                        renderer.movements = folderIDs;
                        renderer.layers = filePaths;
                        renderer.layerCount = 1;
                        renderer.speedDivisions = transitions;
                    }
                    break;
            }

            return 0;
        }

        @Override
        public void onSensorChanged(float values[]) {
            // Axes are mapped by orientation: landscape passes (values[1], values[2]) and portrait
            // passes (-values[2], values[1]). For values {0, 0.3, 0.5} in portrait, the tilt is
            // (-0.5, 0.3).
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                renderer.setTilt(values[1], values[2]);
            else
                renderer.setTilt(-values[2], values[1]);
        }

        public void registerPowerSaver(boolean register) {
            // Returns at once when the requested state already holds, so the receiver is never
            // registered twice or unregistered when it is not registered.
            if (receiverRegistered == register) return;

            receiverRegistered = register;
            final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

            if (receiverRegistered) {
                // Re-reads the battery-saver state on each change broadcast. While the wallpaper
                // is visible, entering saver mode stops the sensor and zeroes the tilt, and
                // leaving it restarts the sensor.
                powerSaveReceiver = new BroadcastReceiver() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void onReceive(Context context, Intent intent) {
                        powerSaveActive = powerManager.isPowerSaveMode();
                        if (powerSaveActive && isVisible()) {
                            sensor.stop();
                            renderer.setTilt(0f, 0f);
                        } else if (!powerSaveActive && isVisible())
                            sensor.start();
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                // Registered on the application context, which is the same context used to
                // unregister it here and in onDestroy.
                FourKLiveWallpaperService.this.getApplicationContext().registerReceiver(powerSaveReceiver, filter);

                // Applies the current saver state straight away, because the broadcast only fires
                // on later changes.
                powerSaveActive = powerManager.isPowerSaveMode();
                if (powerSaveActive && isVisible()) {
                    sensor.stop();
                    renderer.setTilt(0f, 0f);
                }
            } else {
                FourKLiveWallpaperService.this.getApplicationContext().unregisterReceiver(powerSaveReceiver);

                powerSaveActive = powerManager.isPowerSaveMode();
                if (powerSaveActive && isVisible())
                    sensor.start();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (ForeverPicApplication.appContext == null && FourKLiveWallpaperService.this.getApplicationContext() != null)
                ForeverPicApplication.appContext = FourKLiveWallpaperService.this.getApplicationContext();

            // Only the real wallpaper subscribes to channel 5, so a preview keeps showing its
            // temporary path when event 9 arrives.
            if (!isPreview())
                ActionDispatcher.getInstance().getChannel(DISPATCH_NAME).register(this, 1000);

            this.init();
            this.eglContextClientVersion = 2;
            // Requests 8 bits each of red, green and blue, with no alpha, depth or stencil buffer.
            setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            AppSettings fourKSettings = AppSettings.getInstance(FourKLiveWallpaperService.this);
            if (isPreview()) {

                // Previews load the path stored under "four_k_wallpaper_path_temp", which defaults
                // to an empty string when unset. The last constructor argument marks the renderer
                // as a preview.
                String[] filePaths = new String[]{fourKSettings.prefs.getString("four_k_wallpaper_path_temp", "")};
                int[] folderIDs = WallpaperRenderer.DEFAULT_FOLDER_IDS;
                float[] transitions = WallpaperRenderer.DEFAULT_TRANSITIONS;

                renderer = new WallpaperRenderer(FourKLiveWallpaperService.this.getApplicationContext(), folderIDs, filePaths, transitions, this, true);
            } else {
                String[] filePaths = new String[]{fourKSettings.getFourKWallpaperPath()};

                int[] folderIDs = WallpaperRenderer.DEFAULT_FOLDER_IDS;
                float[] transitions = WallpaperRenderer.DEFAULT_TRANSITIONS;


                renderer = new WallpaperRenderer(FourKLiveWallpaperService.this.getApplicationContext(), folderIDs, filePaths, transitions, this, false);
            }

            preferences = PreferenceManager.getDefaultSharedPreferences(FourKLiveWallpaperService.this);
            setRenderer(renderer);
            // With RENDERMODE_WHEN_DIRTY, frames are drawn only on requestRender rather than
            // continuously.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            sensor = new FrameTicker(FourKLiveWallpaperService.this.getApplicationContext(), this, 60);

            // Settings are reset to fixed values on every engine start
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("range", defaultRange);
            editor.putInt("default_picture", 1);
            editor.putBoolean("scroll", false);
            editor.putBoolean("power_saver", false);
            editor.putInt("delay", maxDelay - 1);
            editor.apply();

            // The fallback defaults here go unused because the values were just written. The
            // renderer gets range 20, delay 31 - 30 = 1 and scroll off, and default_picture 1
            // gives setDefaultPicture(false).
            renderer.setRange(preferences.getInt("range", 10));
            renderer.setDelay(maxDelay - preferences.getInt("delay", 10));
            renderer.setScrollEnabled(preferences.getBoolean("scroll", true));
            renderer.setDefaultPicture(preferences.getInt("default_picture", 0) == 0);
            // Registered after the writes above, so those writes reach the renderer only through
            // the explicit setter calls.
            preferences.registerOnSharedPreferenceChangeListener(this);

            // power_saver was just set to false, so this call finds receiverRegistered already
            // false and returns without registering a receiver.
            registerPowerSaver(preferences.getBoolean("power_saver", true));
        }

        @Override
        public void onDestroy() {
            // Teardown undoes onCreate in turn. It leaves the dispatcher channel, drops the
            // preference listener, stops the sensor, unregisters the power receiver and releases
            // the renderer, all before the base engine is destroyed.
            if (!isPreview())
                ActionDispatcher.getInstance().getChannel(DISPATCH_NAME).unregister(this);
            if (preferences != null)
                preferences.unregisterOnSharedPreferenceChangeListener(this);

            sensor.stop();

            if (powerSaveReceiver != null && receiverRegistered)
                try {
                    FourKLiveWallpaperService.this.getApplicationContext().unregisterReceiver(powerSaveReceiver);
                } catch (Exception ignored) {
                }

            if (renderer != null)
                renderer.release();

            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Previews ignore launcher scrolling entirely.
            if (!isPreview()) {
                // When the renderer queues offsets, each value is also offered to offsetQueue in
                // addition to setting xOffset.
                if (renderer.queueOffsets) {
                    renderer.xOffset = xOffset;
                    renderer.offsetQueue.offer(xOffset);
                } else renderer.xOffset = xOffset;

                // onOffsetStepChanged fires only when the step actually differs. For example,
                // going from a five-page to a three-page launcher changes the step from 0.25 to
                // 0.5.
                if (renderer.xOffsetStep != xOffsetStep) {
                    renderer.xOffsetStep = xOffsetStep;
                    renderer.onOffsetStepChanged();
                }

                Log.i(FourKLiveWallpaperService.this.logTag, xOffset + ", " + yOffset + ", " + xOffsetStep + ", " + yOffsetStep);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Mirrors the setter calls in onCreate for each key, with the same defaults and the
            // same inverted delay. Other keys are ignored.
            switch (key) {
                case "range":
                    renderer.setRange(sharedPreferences.getInt(key, 10));
                    break;
                case "delay":
                    renderer.setDelay(maxDelay - sharedPreferences.getInt(key, 10));
                    break;
                case "scroll":
                    renderer.setScrollEnabled(sharedPreferences.getBoolean(key, true));
                    break;
                case "default_picture":
                    renderer.setDefaultPicture(sharedPreferences.getInt(key, 0) == 0);
                    break;
                case "power_saver":
                    registerPowerSaver(sharedPreferences.getBoolean(key, true));
                    break;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.isPreview();
            // While the saver receiver is active and saver mode is on, only the renderer is paused
            // or resumed, and the sensor is left as it is.
            if (this.receiverRegistered && this.powerSaveActive) {
                if (visible) {
                    this.renderer.resume();
                } else {
                    this.renderer.pause();
                }
            } else if (visible) {
                // Otherwise, showing the wallpaper turns the default picture off and starts the
                // sensor before resuming. Hiding it stops the sensor before pausing.
                this.renderer.setDefaultPicture(false);
                this.sensor.start();
                this.renderer.resume();
            } else {
                this.sensor.stop();
                this.renderer.pause();
            }
        }
    }
}
