/*
 * Shows one 4D wallpaper: onCreate reads the wall from the arguments, and onViewCreated starts
 * downloadLayer, which fetches the layers one at a time through Pump and moves on through
 * advanceLayer until each exists on disk. setupWallpaper then builds a GLSurfaceView drawn by
 * WallpaperRenderer, feeds it FrameTicker tilt readings, and draws only when the renderer calls
 * requestRender. The set button either starts the live wallpaper chooser through
 * launchSetWallpaper or, for a locked premium wall, opens an ad dialog whose RewardAdCallback
 * returns to that method. onDestroy deletes the downloaded layers unless the wall is locked or is
 * the active 4D wallpaper.
 */
package app.ui.fourd;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.gson.Gson;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import app.db.AppSettings;
import opengl.wallpaper.sensor.FrameTicker;
import app.ads.handlers.BaseActivity;
import app.ui.views.AdLoadingViews;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;


import java.io.File;

/**
 * Detail viewer for the 4D / parallax wallpaper. Downloads the image layers
 * one by one (driven by the download-library "pump"), then renders them in a
 * GLSurfaceView that responds to the device tilt sensor.
 */
public class FourDDetailFragment extends Fragment
        implements View.OnClickListener, FrameTicker.SensorListener, WallpaperRenderer.RendererListener {

    public static final String TAG = FourDDetailFragment.class.getSimpleName();

    public PkgFourDWalls wall;
    /**
     * Deep copy made in onCreate by a Gson round trip; this copy, not wall, is what gets passed to
     * ForeverPicApplication.setWallpaper after a successful set.
     */
    public PkgFourDWalls wallCopy;

    public View rootView;
    public ImageView bannerView;
    public TextView titleView;
    public TextView statusText;
    public GLSurfaceView glView;
    public CircleProgressBar progressBar;

    public FrameTicker sensor;
    public WallpaperRenderer renderer;

    public AppSettings wallStore;

    /**
     * Comes from the is_locked argument; when true, onDestroy leaves the downloaded layer files in
     * place.
     */
    public boolean locked = false;
    /**
     * Index into wall.getLayers() of the layer being fetched; advanceLayer increments it, and
     * setupWallpaper runs once it equals the layer count.
     */
    public int layerIndex = 0;

    public SharedPreferences prefs;
    public BroadcastReceiver powerReceiver;
    /**
     * True once setPowerSaver(true) has registered powerReceiver; onDestroy unregisters the
     * receiver only when this is set.
     */
    public boolean powerSaverMode = false;
    /**
     * Last value read from PowerManager.isPowerSaveMode(); when powerSaverMode is also set,
     * updatePlayback leaves the sensor alone.
     */
    public boolean powerSaveActive = false;
    public WallpaperInfo wallpaperInfo;

    /** Set once the wallpaper view has been set up. */
    public boolean loaded;
    /**
     * Ad prompt shown for locked premium walls; DialogDismissListener sets it back to null, so
     * every reader must check for null.
     */
    public AdLoadingViews premiumDialog;

    /**
     * Sets up the OpenGL parallax view once all image layers are downloaded.
     */
    public final void setupWallpaper() {
        // Set before anything can fail, so onClick on rl_photos treats the view as ready even if
        // the GL setup below throws.
        this.loaded = true;
        try {
            View setButton = rootView.findViewById(R.id.fab_set_wallpaper);
            setButton.setVisibility(View.VISIBLE);

            // The GL view replaces the static banner image, which is hidden here.
            this.glView = new GLSurfaceView(getActivity().getApplicationContext());
            this.bannerView.setVisibility(View.GONE);
            // Requests an OpenGL ES 2 context with an 8-bit RGB config and no alpha, depth or
            // stencil buffer.
            this.glView.setEGLContextClientVersion(2);
            glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);

            this.renderer = new WallpaperRenderer(getActivity().getApplicationContext(), this.wall, this, true);
            this.glView.setRenderer(renderer);
            // Frames are drawn only when requestRender is called, which the renderer triggers
            // through the RendererListener callback.
            this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // Tilt readings arrive in onSensorChanged; the sensor does not run until
            // updatePlayback or setPowerSaver calls start.
            this.sensor = new FrameTicker(getActivity().getApplicationContext(), this, 60/* frames per second */);

            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // These values are written just before they are read, so the fallbacks below never
            // apply: range is 15, delay is 10 - 9 = 1, scroll is false, and default_picture 1
            // gives setDefaultPicture(false).
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("power_saver", false);
            ed.putInt("default_picture", 1);
            ed.putInt("range", 15);
            ed.putInt("delay", 9);
            ed.putBoolean("scroll", false);
            ed.apply();
            renderer.setRange(prefs.getInt("range", 10));
            renderer.setDelay(10 - prefs.getInt("delay", 10));
            renderer.setScrollEnabled(prefs.getBoolean("scroll", true));
            renderer.setDefaultPicture(prefs.getInt("default_picture", 0) == 0);

            RelativeLayout photosLayout = rootView.findViewById(R.id.rl_photos);
            photosLayout.addView(this.glView);

            /* fade out the progress overlay */
            try {
                // Fades the download overlay to transparent over 700 ms; ProgressFadeListener then
                // sets it to GONE so it no longer covers the GL view.
                rootView.findViewById(R.id.rl_progress).animate().setDuration(700).alpha(0).setListener(new ProgressFadeListener(this));
            } catch (Exception e) {
            } catch (Error error) {
            }


            // power_saver was just stored as false, so this takes the branch that starts the
            // sensor without registering powerReceiver.
            setPowerSaver(prefs.getBoolean("power_saver", true));

            // If the fragment resumed before the layers finished, onResume found sensor null and
            // did nothing, so this is the first real start of the sensor and renderer.
            updatePlayback(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View rlFourkHelp = rootView.findViewById(R.id.rlFourkHelp);
            // The key defaults to true, so the help overlay shows on the first setup; the commit
            // below then stores false so later visits skip it.
            if (!wallStore.prefs.getBoolean("need_to_show_four_k_help_done", true)) {
                rlFourkHelp.setVisibility(View.GONE);
            } else {
                LottieAnimationView animation = rootView.findViewById(R.id.animationView);
                animation.playAnimation();
                rlFourkHelp.setVisibility(View.VISIBLE);
                // Hides the help automatically after 2000 ms; a tap hides it sooner through
                // HelpClickListener.
                rlFourkHelp.postDelayed(new HideHelpRunnable(this, animation, rlFourkHelp), 2000);
                rlFourkHelp.setOnClickListener(new HelpClickListener(this, animation, rlFourkHelp));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Error exception) {
            exception.printStackTrace();
        }
        // commit writes synchronously, so the flag is stored even if the screen closes right away.
        wallStore.prefs.edit().putBoolean("need_to_show_four_k_help_done", false).commit();

    }

    /**
     * fromAd marks a flow reached through a rewarded ad and is only passed on to the
     * avoidToShowAds flag.
     */
    public final void launchSetWallpaper(final boolean fromAd) {
        // Returns silently when the fragment is detached, the activity is finishing, or the host
        // is not ActivityFourD_Detail, which provides checkBatteryOptimization.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (!(getActivity() instanceof ActivityFourD_Detail)) {
            return;
        }
        ((ActivityFourD_Detail) getActivity()).checkBatteryOptimization(new BaseActivity.ResultCallback() {
            @Override
            public void onResult(boolean result) {
                // The callback ignores result. whichWallpaper is 0 only when the live wallpaper
                // captured in onCreate is FourDWallpaperService, that is, when the service is
                // already active.
                int whichWallpaper = 1;
                if (wallpaperInfo != null
                        && wallpaperInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName()))
                    whichWallpaper = 0;

                // When the service is already active, confirming saves the wall straight away and
                // no chooser opens.
                if (Constants.liveWallpaperSupported && whichWallpaper == 0) {
                    AppUtils.showConfirmDialog(getActivity(),
                            "Info", "Are you sure want to change 4D Wallpaper?", new AppUtils.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    wallStore.saveWall(wall);
                                    ForeverPicApplication.setWallpaper(ForeverPicApplication.typeLockScreen, wallCopy);
                                    AppUtils.showToast(getActivity(), "Wallpaper Updated.", Toast.LENGTH_SHORT);
                                }
                            });
                } else {
                    // Otherwise the wall is stored as JSON under four_d_wallpaper_path_temp before
                    // the chooser opens, and saving it as the current wall waits for
                    // onActivityResult.
                    String json = new Gson().toJson(wall);
                    wallStore.prefs.edit().putString("four_d_wallpaper_path_temp", json).apply();
                    try {
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), FourDWallpaperService.class));
                        // Request code 200 comes back through onActivityResult; avoidToShowAds is
                        // raised only when the flow came from a rewarded ad.
                        startActivityForResult(intent, 200);
                        if (fromAd)
                            CustomAppOpenManager.avoidToShowAds = true;
                    } catch (Exception e) {
                        try {
                            // Falls back to the generic live wallpaper chooser when the direct
                            // preview intent cannot start; if that also fails, the user only sees
                            // a toast.
                            Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, 200);
                            if (fromAd)
                                CustomAppOpenManager.avoidToShowAds = true;
                        } catch (Exception e1) {
                            Toast.makeText(getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result can still lead to a save when the live wallpaper has changed, which
        // the branch below checks against the snapshot taken in onCreate.
        if (resultCode == Activity.RESULT_OK) {
            wallStore.saveWall(wall);
            ForeverPicApplication.setWallpaper(ForeverPicApplication.typeLockScreen, wallCopy);
        } else if (resultCode == Activity.RESULT_CANCELED && Constants.liveWallpaperSupported) {
            // Reads the live wallpaper that is active now; when none is active there is nothing to
            // save.
            WallpaperManager wpm = WallpaperManager.getInstance(getActivity());
            final WallpaperInfo newInfo = wpm.getWallpaperInfo();
            if (newInfo == null)
                return;
            String oldcls = wallpaperInfo != null ? wallpaperInfo.getComponent().getClassName() : "none";
            String newcls = newInfo.getComponent().getClassName();
            // Because && binds tighter than ||, this saves when no live wallpaper was recorded in
            // onCreate, or when the class changed and the new one is FourDWallpaperService. For
            // example, a null snapshot with any live wallpaper now set leads to a save.
            if (wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(newInfo.getComponent().getClassName())
                    && newInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName())) {
                wallStore.saveWall(wall);
                ForeverPicApplication.setWallpaper(ForeverPicApplication.typeLockScreen, wallCopy);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photos:
                // Taps that arrive before setupWallpaper has run are ignored.
                if (!loaded) {
                    return;
                }
                if (rootView.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE) {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.fab_set_wallpaper:
                Analytics.logEvent("FourD_Wallpaper_Screen", "FourD_Wallpaper", "Set");
                // The ad dialog needs all three conditions: a premium wall, getPkgExtras asking
                // for ads, and no earlier unlock stored under 3D_ plus imgId. If reading the
                // extras throws, needToShowPremium stays false and the wall is set without an ad.
                boolean isPremium = wall.isPremium();
                boolean needToShowPremium = false;
                try {
                    needToShowPremium = ForeverPicApplication.instance.getPkgExtras().needToShowAdsForPremium();
                } catch (Exception e) {
                }
                boolean hasIt = wallStore.isInList("UNLOCK_ITEM_IDS", "3D_" + wall.getImgId());
                if (isPremium && needToShowPremium && !hasIt) {
                    final PkgFourDWalls wall = this.wall;
                    // PremiumClickListener starts the rewarded ad load from this dialog, and the
                    // transparent window background leaves only the dialog's own layout visible.
                    premiumDialog = new AdLoadingViews(getActivity(), new PremiumClickListener(this, wall));
                    premiumDialog.setCancelable(true);
                    premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    premiumDialog.show();
                    // Clears premiumDialog on dismiss so that the null checks in RewardAdCallback
                    // skip a closed dialog.
                    premiumDialog.setOnDismissListener(new DialogDismissListener(this));
                } else {
                    // Free, already unlocked, or ad-free case: goes straight to the chooser flow
                    // with fromAd false.
                    launchSetWallpaper(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The post argument must be present and non-null, because the copy on the next line calls
        // wall.getClass().
        this.wall = (PkgFourDWalls) getArguments().getSerializable("post");
        // Serializing and parsing back gives a separate object, so later changes to wall do not
        // reach wallCopy.
        this.wallCopy = new Gson().fromJson(new Gson().toJson(this.wall), this.wall.getClass());
        this.locked = getArguments().getBoolean("is_locked", false);

        this.wall.getThumb_img();
        this.wallStore = AppSettings.getInstance(getActivity().getApplicationContext());

        Analytics.logEvent("FourD_Wallpaper_Screen", "FourD_Wallpaper", "Open");
        // Snapshot of the live wallpaper when the screen opens, which launchSetWallpaper and
        // onActivityResult compare against; it stays null when live wallpapers are unsupported.
        if (Constants.liveWallpaperSupported)
            this.wallpaperInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_fourd_detail, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // wallStore is null if onCreate never ran, and then the file cleanup is skipped.
        if (wallStore != null) {
            try {
                AppUtils.releaseResources(ForeverPicApplication.instance);
                // A locked wall keeps its files; otherwise the layers are deleted unless this
                // wall's imgId matches the stored 4D wallpaper.
                if (wall != null && !locked) {
                    PkgHDWall currentWall = wallStore.getFourDWallpaper();
                    if (currentWall != null && !AppUtils.isBlank(currentWall.getImgId()) && !AppUtils.isBlank(wall.getImgId())
                            && currentWall.getImgId().equals(wall.getImgId())) {
                        /* current wallpaper, keep its layers */
                    } else {
                        // Only entries that contain this wall's folder path plus a slash are
                        // deleted, so a layer entry pointing anywhere else is left alone.
                        String[] layers = wall.getLayers();
                        String header = AppUtils.getFourDFolderPath(wall.getImgId()) + "/";
                        for (int i = 0; i < layers.length; i++) {
                            String layer = layers[i];
                            if (layer.contains(header) && !AppUtils.isBlank(layer)) {
                                File file = new File(layer);
                                file.getAbsolutePath();
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
        // The view and store references are cleared first; the sensor, receiver and renderer
        // teardown follows inside a single try.
        bannerView = null;
        wallpaperInfo = null;
        wallStore = null;
        this.rootView = null;
        try {

            // sensor is null when setupWallpaper never ran, and the resulting exception is caught
            // below.
            sensor.stop();

            // The receiver is registered only when power saver mode was on, so it is unregistered
            // only in that case.
            if (this.powerReceiver != null && this.powerSaverMode) {
                try {
                    getActivity().unregisterReceiver(this.powerReceiver);
                } catch (Exception e) {
                }
            }
            if (this.renderer != null) {
                this.renderer.release();
            }
            if (this.glView != null) {
                this.glView.setRenderer(null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        wallpaperInfo = null;
        renderer = null;
        glView = null;
        sensor = null;
        progressBar = null;
        powerReceiver = null;
        prefs = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // glView exists only after setupWallpaper has run, and updatePlayback likewise does
        // nothing before then.
        if (glView != null)
            glView.onPause();
        updatePlayback(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glView != null)
            glView.onResume();
        updatePlayback(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = rootView.findViewById(R.id.img_banner);
        titleView = rootView.findViewById(R.id.title);
        statusText = rootView.findViewById(R.id.tView);
        progressBar = rootView.findViewById(R.id.pBar);
        // The bar gives 100 steps to each layer: layer index 1 at 40 percent shows 1 * 100 + 40 =
        // 140 of 300.
        progressBar.setMax(300);
        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        // A missing wall closes the host activity.
        if (wall == null) {
            getActivity().finish();
        } else {
            if (wall.isPremium()) {
                rootView.findViewById(R.id.tvPremium).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.tvPremium).setVisibility(View.GONE);
            }
            // An empty imgId starts no download, so setupWallpaper never runs and no GL view is
            // built.
            if (!TextUtils.isEmpty(wall.getImgId())) {

                downloadLayer();
            }
        }
    }

    @Override
    public void onSensorChanged(float[] values) {
        // Maps the sensor axes to renderer tilt. Landscape uses values[1] and values[2] directly;
        // portrait swaps them and negates the first, so values {_, 0.2, 0.5} give tilt (-0.5,
        // 0.2).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            this.renderer.setTilt(values[1], values[2]);
        else
            this.renderer.setTilt(-values[2], values[1]);
    }

    @Override
    public void requestRender() {
        // Called by the renderer; once onDestroy has nulled glView, it does nothing.
        if (glView != null) {
            glView.requestRender();
        }
    }

    public void downloadLayer() {
        // Layer names are relative: the local copy goes under the wall's folder, and the source is
        // folder_path plus the same name.
        String layer = this.wall.getLayers()[this.layerIndex];
        String destPath = AppUtils.getFourDFolderPath(wall.getImgId()) + "/" + layer;

        try {
            // A layer already on disk skips the network and advances at once, so reopening a fully
            // downloaded wall goes straight to setup.
            if (new File(destPath).exists()) {
                advanceLayer();
            } else {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                String srcPath = this.wall.getFolder_path() + this.wall.getLayers()[this.layerIndex];

                statusText.setText("Downloading " + (this.layerIndex + 1) + " of " + this.wall.getLayers().length);
                statusText.setVisibility(View.VISIBLE);
                // Configures Pump with at most two running tasks and a minimum usable storage of
                // 10 * 1024.
                DownloadConfig.newBuilder()
                        .setMaxRunningTaskNum(2)
                        .setMinUsableStorageSpace(10 * 1024)
                        .build();

                // Each layer is downloaded fresh using forceReDownload, three threads, and up to
                // three retries 200 apart; onSuccess chains to the next layer through
                // onLayerDownloaded.
                Pump.newRequest(srcPath, destPath).listener(new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        onLayerDownloaded(FourDDetailFragment.this);
                    }

                    @Override
                    public void onProgress(int progress) {
                        try {
                            // Places this layer's 0 to 100 progress in its own slot of the
                            // 300-step bar.
                            progressBar.setProgress(layerIndex * 100 + progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        try {
                            // When the network is up, the failure is only reported and the chain
                            // stops at this layer. When it is down, checkNetworkThenDownload
                            // closes the screen unless the network has come back in the meantime.
                            if (AppUtils.isNetworkAvailable(FourDDetailFragment.this.getActivity())) {
                                Toast.makeText(FourDDetailFragment.this.getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
                            } else {
                                checkNetworkThenDownload(FourDDetailFragment.this);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    public final void advanceLayer() {
        try {
            // When the fragment is detached, the chain stops without touching any views.
            if (getActivity() == null)
                return;
            // After the increment, an index equal to the count means every layer is present; for
            // example, 3 layers finish when the index goes from 2 to 3. Otherwise the next
            // download is posted to the UI thread because it updates views.
            this.layerIndex++;
            if (this.layerIndex == this.wall.getLayers().length) {
                statusText.setVisibility(View.GONE);
                setupWallpaper();
            } else
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadLayer();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updatePlayback(boolean play) {
        // sensor is null until setupWallpaper runs, so lifecycle calls made before then are
        // ignored.
        if (sensor == null) {
            return;
        }
        // When power saving is both enabled and active, the sensor stays stopped and only the
        // renderer is toggled.
        if (powerSaverMode && powerSaveActive) {
            /* power saver active: only resume or pause the renderer */
            if (play)
                renderer.resume();
            else
                renderer.pause();
        } else {
            /* pause or resume both playback and sensor */
            if (!play) {
                sensor.stop();
                renderer.pause();
            } else {
                sensor.start();
                renderer.resume();
            }
        }
    }

    public void setPowerSaver(boolean save) {
        powerSaverMode = save;
        // Captured as final so the receiver below can query it.
        final PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (powerSaverMode) {
            powerReceiver = new BroadcastReceiver() {
                @Override
                @TargetApi(21)
                public void onReceive(Context context, Intent intent) {
                    // Refreshes powerSaveActive on every broadcast; the sensor is stopped and the
                    // tilt zeroed, or the sensor restarted, only while the fragment is visible.
                    powerSaveActive = powerManager.isPowerSaveMode();
                    if (powerSaveActive && isVisible()) {
                        /* pause sensor and set the tilt to 0 */
                        sensor.stop();
                        renderer.setTilt(0, 0);
                    } else if (!powerSaveActive && isVisible()) {
                        /* start sensor again */
                        sensor.start();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            getActivity().registerReceiver(powerReceiver, intentFilter);

            // Reads the current state once at registration, since the broadcast only reports later
            // changes.
            powerSaveActive = powerManager.isPowerSaveMode();

            if (powerSaveActive && isVisible()) {
                /* pause sensor and set the tilt to 0 */
                sensor.stop();
                renderer.setTilt(0, 0);
            }
        } else {
            /* no power saver: drop the receiver and keep the sensor running */
            if (powerReceiver != null)
                getActivity().unregisterReceiver(powerReceiver);
            // The state is still recorded here, but with powerSaverMode false updatePlayback
            // ignores it.
            powerSaveActive = powerManager.isPowerSaveMode();
            sensor.start();
        }
    }

    /**
     * Retry path after a failed download: with no network it shows a toast and finishes the
     * activity; otherwise it runs downloadLayer again for the same layerIndex.
     */
    public static void checkNetworkThenDownload(FourDDetailFragment fourDDetailFragment) {
        try {
            if (!AppUtils.isNetworkAvailable(fourDDetailFragment.getActivity())) {
                Toast.makeText(fourDDetailFragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fourDDetailFragment.getActivity().finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fourDDetailFragment.downloadLayer();
    }

    /**
     * Entry point for Pump's onSuccess; it advances either to the next layer or to setup.
     */
    public static void onLayerDownloaded(FourDDetailFragment fourDDetailFragment) {
        fourDDetailFragment.advanceLayer();
    }

    /**
     * Entry point used by RewardAdCallback after unlocking; fromAd is true only when the reward
     * was earned.
     */
    public static void setWallpaperFromAd(FourDDetailFragment fourDDetailFragment, boolean fromAd) {
        fourDDetailFragment.launchSetWallpaper(fromAd);
    }

    /**
     * True when the fragment is detached or its activity is finishing; RewardAdCallback checks
     * this before touching the dialog or showing an ad.
     */
    public static boolean isActivityGone(FourDDetailFragment fourDDetailFragment) {
        return fourDDetailFragment.getActivity() == null || fourDDetailFragment.getActivity().isFinishing();
    }

}
