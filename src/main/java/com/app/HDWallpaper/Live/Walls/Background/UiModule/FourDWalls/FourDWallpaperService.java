/*
 * Runs a 4D parallax live wallpaper on OpenGL. Each engine loads a layered wallpaper description,
 * hands it to a WallpaperRenderer that draws only on request, and feeds it tilt values from a
 * FrameTicker and horizontal offsets from home-screen scrolling. Settings live in the default
 * SharedPreferences: onCreate writes fixed values, applies them to the renderer, and then listens
 * for later changes to the same keys. Outside preview an engine also listens on action channel 6,
 * where action 11 reloads the saved wallpaper's layers into the renderer. Visibility changes start
 * and stop the ticker and pause or resume the renderer, but while power save monitoring is on and
 * power save is active the ticker stays stopped.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import app.db.AppSettings;
import app.ui.fourd.WallpaperRenderer;
import app.utils.AppUtils;


import com.google.gson.Gson;

import events.ActionDispatcher;
import events.SplashCallback;

import opengl.wallpaper.OpenGlWallpaperService;
import opengl.wallpaper.sensor.FrameTicker;

public class FourDWallpaperService extends OpenGlWallpaperService {
    /**
     * Top of the delay scale. The renderer receives defaultDelay minus the stored "delay" value,
     * so the 9 stored in onCreate becomes a delay of 1.
     */
    public static int defaultDelay = 10;
    /**
     * Written as the "range" setting each time an engine is created.
     */
    public static int defaultRange = 15;
    public String logTag = "FourDWallpaperService";

    /**
     * A separate engine exists for each wallpaper instance, home screen or preview. It is at once
     * the renderer's listener, the preference listener, the ticker's sensor listener and an
     * action-channel receiver.
     */
    public class FourDEngine extends OpenGlWallpaperService.GlEngine implements WallpaperRenderer.RendererListener,
            SharedPreferences.OnSharedPreferenceChangeListener, FrameTicker.SensorListener, SplashCallback {
        public BroadcastReceiver screenReceiver;
        public WallpaperRenderer renderer;
        public SharedPreferences prefs;
        /**
         * Last value read from PowerManager.isPowerSaveMode(). receiverRegistered tracks whether
         * screenReceiver is currently registered.
         */
        public boolean powerSaveMode = false;
        public FrameTicker ticker;
        public boolean receiverRegistered = false;

        @Override
        public void requestRender() {
            super.requestRender();
        }

        // Action 11 reloads the layers, movements and speeds of the saved 4D wallpaper.
        @Override
        public int onAction(int action, Object data) {
            // Any other action is ignored and 0 is returned. This path uses the renderer that
            // onCreate built.
            if (action == 11) {
                if (this.renderer != null) {
                    this.renderer.layersLoaded = false;
                    PkgFourDWalls pkgFourDWalls = AppSettings.getInstance(this.renderer.context).getFourDWallpaper();
                    String[] layer = pkgFourDWalls.getLayers();
                    // Layer names are made absolute by prefixing the wallpaper's folder path plus
                    // "/". A name that already contains that path is left as it is, so repeated
                    // reloads do not prefix it twice.
                    String folderPath = AppUtils.getFourDFolderPath(pkgFourDWalls.getImgId()) + "/";
                    for (int i = 0; i < layer.length; i++) {
                        if (!layer[i].contains(folderPath)) {
                            layer[i] = folderPath + layer[i];
                        }
                    }
                    String[] movementValues = pkgFourDWalls.getMovements();
                    int[] movements = new int[movementValues.length];
                    for (int i = 0; i < movementValues.length; i++) {
                        // Movements and speed divisions are stored as text numbers in the model. A
                        // non-numeric entry throws NumberFormatException out of onAction before
                        // the new arrays are installed.
                        movements[i] = Integer.parseInt(movementValues[i]);
                    }
                    String[] speedValues = pkgFourDWalls.getSpeed_division();
                    float[] speeds = new float[speedValues.length];
                    for (int i = 0; i < speedValues.length; i++) {
                        speeds[i] = Float.parseFloat(speedValues[i]);
                    }
                    // The renderer is marked as needing textures and given the new arrays. A
                    // render is then requested through its callback, because the surface redraws
                    // only on request.
                    ForeverPicApplication.fourKResizeFlag = -1;
                    this.renderer.texturesLoaded = false;
                    this.renderer.movements = movements;
                    this.renderer.layers = layer;
                    this.renderer.layerCount = layer.length;
                    this.renderer.speedDivisions = speeds;
                    WallpaperRenderer.RendererListener rendererCallback = this.renderer.callback;
                    if (rendererCallback != null) {
                        rendererCallback.requestRender();
                    }
                }
            }
            return 0;
        }

        @Override
        public void onSensorChanged(float[] values) {
            // In landscape the sensor values pass through in order. In portrait they are swapped
            // and the first tilt axis is negated.
            if (FourDWallpaperService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.renderer.setTilt(values[1], values[2]);
            } else {
                // For example, values {0, 3, 5} give setTilt(-5, 3) in portrait and setTilt(3, 5)
                // in landscape.
                this.renderer.setTilt(-values[2], values[1]);
            }
        }

        // Stops the tilt ticker while the device is in power save mode.
        public void setPowerSaveMonitoring(boolean register) {
            // A call asking for the state that is already in place does nothing, so the receiver
            // is never registered twice.
            if (this.receiverRegistered != register) {
                this.receiverRegistered = register;
                final PowerManager powerManager = (PowerManager) FourDWallpaperService.this.getSystemService(Context.POWER_SERVICE);
                if (this.receiverRegistered) {
                    // Each power save broadcast re-reads the mode. While the wallpaper is visible,
                    // entering power save stops the ticker and zeroes the tilt, and leaving it
                    // restarts the ticker.
                    this.screenReceiver = new BroadcastReceiver() {
                        @TargetApi(21)
                        public void onReceive(Context context, Intent intent) {
                            FourDEngine.this.powerSaveMode = powerManager.isPowerSaveMode();
                            if (FourDEngine.this.powerSaveMode && FourDEngine.this.isVisible()) {
                                FourDEngine.this.ticker.stop();
                                FourDEngine.this.renderer.setTilt(0.0f, 0.0f);
                            } else if (!FourDEngine.this.powerSaveMode && FourDEngine.this.isVisible()) {
                                FourDEngine.this.ticker.start();
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                    FourDWallpaperService.this.getApplicationContext().registerReceiver(this.screenReceiver, filter);
                    this.powerSaveMode = powerManager.isPowerSaveMode();
                    if (this.powerSaveMode && isVisible()) {
                        this.ticker.stop();
                        this.renderer.setTilt(0.0f, 0.0f);
                        return;
                    }
                    return;
                }
                // Turning monitoring off unregisters the receiver and re-reads the power save
                // mode.
                FourDWallpaperService.this.getApplicationContext().unregisterReceiver(this.screenReceiver);
                this.powerSaveMode = powerManager.isPowerSaveMode();
                if (this.powerSaveMode && isVisible()) {
                    this.ticker.start();
                }
            }
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The application-wide context is filled in only while it is still empty.
            if (ForeverPicApplication.appContext == null) {
                if (FourDWallpaperService.this.getApplicationContext() != null) {
                    ForeverPicApplication.appContext = FourDWallpaperService.this.getApplicationContext();
                }
            }
            if (!isPreview()) {
                // Only the real wallpaper, not the preview, registers on action channel 6, and
                // onDestroy unregisters under the same condition.
                ActionDispatcher.getInstance().getChannel(6).register(this, 1000);
            }
            init();
            // OpenGL ES 2 with an 8-bit RGB configuration and no alpha, depth or stencil buffer is
            // chosen before setRenderer is called below.
            eglContextClientVersion = 2;
            setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            AppSettings settings = AppSettings.getInstance(FourDWallpaperService.this);
            PkgFourDWalls model;
            if (isPreview()) {
                model = null;
                if (settings == null) {
                    throw null;
                }
                try {
                    // The preview reads the wallpaper being previewed as JSON from the
                    // "four_d_wallpaper_path_temp" preference. A parse failure is printed and
                    // leaves model null.
                    model = new Gson().fromJson(settings.prefs.getString("four_d_wallpaper_path_temp", ""), PkgFourDWalls.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                model = settings.getFourDWallpaper();
            }
            // Without a model the renderer still gets a placeholder: three ".test" layers, speed
            // divisions of 1,1,1 and zero movements.
            if (model == null) {
                model = new PkgFourDWalls();
                model.setFolder_path("");
                model.setFull_img("");
                model.setImgId("1");
                model.setLayers(new String[]{".test", ".test", ".test"});
                model.setThumb_img("");
                model.setSpeed_division("1,1,1");
                model.setMovements("0,0,0");
            }
            if (isPreview()) {
                // The last constructor argument tells the renderer whether this engine is a
                // preview.
                this.renderer = new WallpaperRenderer(FourDWallpaperService.this.getApplicationContext(), model, this, true);
            } else {
                this.renderer = new WallpaperRenderer(FourDWallpaperService.this.getApplicationContext(), model, this, false);
            }
            this.prefs = PreferenceManager.getDefaultSharedPreferences(FourDWallpaperService.this);
            setRenderer(this.renderer);
            // Frames are drawn only when requested, and requests arrive through requestRender on
            // this engine acting as the renderer's listener.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            this.ticker = new FrameTicker(FourDWallpaperService.this.getApplicationContext(), this, 60);
            // These fixed values overwrite the stored settings on every engine creation, so the
            // reads below see them. They give range 15, delay 10 - 9 = 1, scroll off, default
            // picture off (the stored 1 is not 0), and power saver off, which leaves monitoring
            // unregistered.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("range", FourDWallpaperService.defaultRange);
            editor.putInt("default_picture", 1);
            editor.putBoolean("scroll", false);
            editor.putBoolean("power_saver", false);
            editor.putInt("delay", FourDWallpaperService.defaultDelay - 1);
            editor.apply();
            this.renderer.setRange(this.prefs.getInt("range", 10));
            this.renderer.setDelay(FourDWallpaperService.defaultDelay - this.prefs.getInt("delay", FourDWallpaperService.defaultDelay));
            this.renderer.setScrollEnabled(this.prefs.getBoolean("scroll", true));
            boolean defaultPicture = this.prefs.getInt("default_picture", 0) == 0;
            this.renderer.setDefaultPicture(defaultPicture);
            setPowerSaveMonitoring(this.prefs.getBoolean("power_saver", true));
            // The listener is registered last, so the writes above do not reach
            // onSharedPreferenceChanged.
            this.prefs.registerOnSharedPreferenceChangeListener(this);
        }

        public void onDestroy() {
            if (!isPreview()) {
                ActionDispatcher.getInstance().getChannel(6).unregister(this);
            }
            // The ticker and the preference listener are released in every case. The receiver is
            // unregistered only while monitoring is on, and a failure there is ignored so the
            // renderer is still released.
            this.ticker.stop();
            this.prefs.unregisterOnSharedPreferenceChangeListener(this);
            if (!(this.screenReceiver == null || !this.receiverRegistered)) {
                try {
                    FourDWallpaperService.this.getApplicationContext().unregisterReceiver(this.screenReceiver);
                } catch (Exception e) {
                }
            }
            if (this.renderer != null) {
                this.renderer.release();
            }
            super.onDestroy();
        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Preview engines ignore scrolling. When the renderer queues offsets, each value is
            // also offered to offsetQueue as well as being stored as the current xOffset.
            if (!isPreview()) {
                if (this.renderer.queueOffsets) {
                    this.renderer.xOffset = xOffset;
                    this.renderer.offsetQueue.offer(xOffset);
                } else {
                    this.renderer.xOffset = xOffset;
                }
                // onOffsetStepChanged runs only when the step actually changes, for example from
                // 0.25 to 0.5.
                if (this.renderer.xOffsetStep != xOffsetStep) {
                    this.renderer.xOffsetStep = xOffsetStep;
                    this.renderer.onOffsetStepChanged();
                }
                Log.i(FourDWallpaperService.this.logTag, xOffset + ", " + yOffset + ", " + xOffsetStep + ", " + yOffsetStep);
            }
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Each key maps to the same renderer setter used in onCreate, and other keys are
            // ignored.
            switch (key) {
                case "scroll":
                    this.renderer.setScrollEnabled(sharedPreferences.getBoolean(key, true));
                    return;
                case "power_saver":
                    setPowerSaveMonitoring(sharedPreferences.getBoolean(key, true));
                    return;
                case "range":
                    this.renderer.setRange(sharedPreferences.getInt(key, 10));
                    return;
                case "delay":
                    // As in onCreate, the stored delay is inverted: a stored 10 gives a delay of
                    // 0, and a stored 0 gives 10.
                    this.renderer.setDelay(FourDWallpaperService.defaultDelay - sharedPreferences.getInt(key, FourDWallpaperService.defaultDelay));
                    return;
                case "default_picture":
                    // Only a stored 0 turns the default picture on.
                    this.renderer.setDefaultPicture(sharedPreferences.getInt(key, 0) == 0);
                    return;
                default:
                    return;
            }
        }

        public void onVisibilityChanged(boolean visible) {
            isPreview();
            // With monitoring on and power save active, only the renderer follows visibility and
            // the ticker stays stopped. Otherwise, becoming visible also hides the default picture
            // and restarts the ticker.
            if (this.receiverRegistered && this.powerSaveMode) {
                if (visible) {
                    this.renderer.resume();
                } else {
                    this.renderer.pause();
                }
            } else if (visible) {
                this.renderer.setDefaultPicture(false);
                this.ticker.start();
                this.renderer.resume();
            } else {
                this.ticker.stop();
                this.renderer.pause();
            }
        }
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        // Each call gets a separate engine with its own renderer, ticker and preference listener.
        return new FourDEngine();
    }
}
