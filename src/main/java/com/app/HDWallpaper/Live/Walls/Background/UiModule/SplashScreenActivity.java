package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;

import app.ads.CustomAdsHelper;
import app.ads.handlers.FinishOnClickListener;
import app.ads.handlers.ProgressAnimationTask;
import app.ads.handlers.ReferrerListener;
import app.ads.handlers.RestartOnClickListener;
import app.ads.handlers.SplashAdCallback;
import app.ads.handlers.SplashAdListener;
import app.ads.handlers.SplashRedirectTask;
import app.ads.handlers.SplashTask;
import app.db.AppSettings;
import app.network.request2.CategoryRequest;
import app.network.request2.UserSessionManager;
import app.network.request2.WallpaperRequestService;
import app.utils.Analytics;
import app.utils.AppUtils;
import events.ActionDispatcher;
import events.SplashCallback;

/**
 * The launcher. It reads the install referrer once, checks the user (check_user.php), then loads
 * the categories and the splash ad while the progress bar runs, and opens the intro tour, the
 * category choice or home as the server's settings say, passing on the extras it was started with
 * (a push notification's). Without a network, or when the user check has not answered by the
 * time-out, it offers Retry / Exit.
 */
public class SplashScreenActivity extends AppCompatActivity implements SplashCallback {

    /** Time-out for the whole start; SplashRedirectTask runs then. */
    private static final long START_TIMEOUT_MS = 15000;
    private static final int REQUEST_INTRO = 501;
    /**
     * Server settings (check_user "extra") that the ad code and home read from the preferences
     * under the same names.
     */
    private static final String[] SERVER_SETTINGS = {"interstitial_ads_type", "admob_interstitial_id",
            "admob_interstitial_id_multiple", "applovin_interstitial_id", "admanager_interstitial_id",
            "admob_native_id_multiple", "admanager_native_id", "admob_banner_id", "adx_direct_banner_id",
            "applovin_banner_id", "adx_rectangle_banner_id", "ads_on_backpress", "custom_ads", "disable_tabs"};

    public static SplashScreenActivity instance;

    public AppSettings prefs;
    /** A move on was asked for while this screen was in the background; onResume does it. */
    public boolean pendingResume;
    /** The next screen is being opened. */
    public boolean launchingNext;
    /** Go on without (or after) the splash ad. */
    public boolean skipRequested;
    /** This screen is in the background. */
    public boolean paused;
    /** The category request has answered. */
    public boolean hasCategories;
    public ProgressBar progressBar;
    public ObjectAnimator animator;
    public View almostThereText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashRedirectTask redirectTask;
    private Timer skipTimer;
    private boolean introDue;
    private AlertDialog errorDialog;

    public static void logEvent(String category, String action) {
        Analytics.logEvent(category, action, "Splash");
    }

    public static void stopSkipTimer(SplashScreenActivity activity) {
        if (activity.skipTimer != null) {
            activity.skipTimer.cancel();
            activity.skipTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_act);
        instance = this;
        prefs = AppSettings.getInstance(this);
        progressBar = findViewById(R.id.progressBar);
        almostThereText = findViewById(R.id.tvAlmostThere);
        // The tour is due until a start has moved on past the splash (SplashTask marks it shown).
        introDue = !"1".equals(prefs.getString("intro_page_shown"));
        logEvent("Splash", "Open");

        if (!AppUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        ActionDispatcher.getInstance().getChannel(3).register(this, 1000);
        redirectTask = new SplashRedirectTask(this);
        handler.postDelayed(redirectTask, START_TIMEOUT_MS);
        if (prefs.prefs.getBoolean("REFERER_SEND", false)) {
            UserSessionManager.getInstance(getApplicationContext()).checkUser();
        } else {
            // The referrer goes with check_user: the user is checked on event 8, when it is read.
            ForeverPicApplication app = ForeverPicApplication.instance;
            app.nativeAdLoader = InstallReferrerClient.newBuilder(app).build();
            app.nativeAdLoader.startConnection(new ReferrerListener(app));
        }
    }

    /**
     * Event 8: the install referrer is read (or can't be), so the user is checked. Event 3: the
     * user check answered.
     */
    @Override
    public int onAction(int event, Object data) {
        if (isFinishing()) {
            return 3;
        }
        if (event == 8) {
            UserSessionManager.getInstance(getApplicationContext()).checkUser();
            return 2;
        }
        if (event == 3) {
            onUserChecked();
            return 2;
        }
        return 3;
    }

    /** Saves the server's settings, then starts the category request, the splash ad and the skip timer. */
    private void onUserChecked() {
        PkgExtras extra = UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra();
        int skipTime = 6000;
        if (extra != null) {
            saveServerSettings(extra);
            skipTime = extra.getSplashAdsSkipTime();
        }

        WallpaperRequestService service = new WallpaperRequestService(this);
        service.callback = new SplashAdCallback(this);
        CategoryRequest request = new CategoryRequest(this, AppUtils.getBaseUrl() + "get_category.php", service);
        request.requestPage = 104;
        request.execute();

        CustomAdsHelper ads = CustomAdsHelper.getInstance(this);
        ads.listener = new SplashAdListener(this);
        ads.loadAds(this);

        stopSkipTimer(this);
        skipTimer = new Timer();
        skipTimer.schedule(new SplashTimerTask(this), skipTime);
        progressBar.post(new ProgressAnimationTask(this, skipTime));
    }

    private void saveServerSettings(PkgExtras extra) {
        JsonObject json = new Gson().toJsonTree(extra).getAsJsonObject();
        SharedPreferences.Editor editor = prefs.prefs.edit();
        for (String key : SERVER_SETTINGS) {
            JsonElement value = json.get(key);
            if (value != null && value.isJsonPrimitive()) {
                editor.putString(key, value.getAsString());
            }
        }
        if (extra.pre_noti_download_enable != null) {
            editor.putBoolean("pre_noti_download_enable", extra.isPreNotiDownloadEnable());
        }
        if (extra.fourk_resize != null) {
            editor.putInt("fourk_resize_bitmap", extra.getFourk_resize());
        }
        editor.apply();
    }

    /**
     * Moves on once the user is checked and the categories have answered: shows the splash ad if
     * one is loaded and no skip was asked for, otherwise opens the next screen. Called again by
     * the ad, the timers and the requests as each finishes.
     */
    public void proceedToNextScreen() {
        if (isFinishing() || launchingNext) {
            return;
        }
        if (paused) {
            pendingResume = true;
            return;
        }
        UserSessionManager session = UserSessionManager.getInstance(getApplicationContext());
        if (session.userInfo == null) {
            // Past the time-out without an answer from the user check: a network failure.
            if (skipRequested) {
                showNetworkError();
            }
            return;
        }
        if (!hasCategories) {
            return;
        }
        if (!skipRequested) {
            CustomAdsHelper ads = CustomAdsHelper.getInstance(this);
            if (ads.isAdLoaded()) {
                ads.showLoadedAd(this);
            }
            return;
        }
        openNextScreen(session.userInfo.getExtra());
    }

    /**
     * The tour on the first start when the server asks for it (this screen goes on when it
     * closes), then the category choice when the server asks for it and it was never shown
     * (it closes this screen when it moves on), otherwise home.
     */
    private void openNextScreen(PkgExtras extra) {
        launchingNext = true;
        stopTimers();
        CustomAdsHelper.getInstance(this).listener = null;
        if (extra != null && extra.getShow_intro_page() && introDue) {
            introDue = false;
            prefs.putString("intro_page_shown", "1");
            startActivityForResult(new Intent(this, MainIntroActivity.class), REQUEST_INTRO);
            return;
        }
        boolean categoryChoice = extra != null && extra.isNeedToShowCatPref()
                && prefs.prefs.getInt("category_preference_called", 0) != 1;
        Intent next = new Intent(this, categoryChoice ? CategoryPreferenceActivity.class : ActivityHome.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            next.putExtras(extras);
        }
        startActivity(next);
        if (!categoryChoice) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INTRO) {
            launchingNext = false;
            proceedToNextScreen();
        }
    }

    public void fadeInView(View view, int duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    private void showNetworkError() {
        stopTimers();
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.splash_network_error_title)
                .setMessage(R.string.splash_network_error_message)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_retry, new RestartOnClickListener(this))
                .setNegativeButton(R.string.splash_exit, new FinishOnClickListener(this))
                .show();
    }

    private void stopTimers() {
        stopSkipTimer(this);
        if (redirectTask != null) {
            handler.removeCallbacks(redirectTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingResume) {
            pendingResume = false;
            proceedToNextScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        stopTimers();
        ActionDispatcher.getInstance().getChannel(3).unregister(this);
        CustomAdsHelper ads = CustomAdsHelper.instance;
        if (ads != null && ads.listener instanceof SplashAdListener) {
            ads.listener = null;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** The skip timer: when it runs out, SplashTask moves on, with the ad if one is loaded. */
    public static class SplashTimerTask extends TimerTask {
        public final SplashScreenActivity outer;

        public SplashTimerTask(SplashScreenActivity outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.runOnUiThread(new SplashTask(this));
        }
    }
}
