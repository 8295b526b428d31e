/*
 * Holds process-wide state and startup for the app. onCreate sets the static instance and
 * appContext, builds the settings object and ad helpers, and starts the ad and analytics SDKs. The
 * static flag methods read remote settings through getPkgExtras, which reaches them through
 * UserSessionManager with appContext, so they give real answers only after onCreate has run.
 * Failures read as false, except in canShowNativeAd, which then allows ads. The other helpers
 * store user activity in AppSettings, and trackDataClick counts clicks until submitPendingData
 * sends that data and clears it on success.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.applovin.sdk.AppLovinSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;

import app.ads.CustomAdsHelper;
import app.ads.model.NativeAdManager;

import com.android.installreferrer.api.InstallReferrerClient;
import app.network.request.RequestError;
import app.network.request.ApiRequest;
import app.network.request2.UserSessionManager;
import app.network.request2.WallpaperRequestService;
import app.db.AppSettings;
import app.db.RecentlyUsedDbHelper;
import app.ads.handlers.AdsInitListener;
import app.ads.handlers.AppLovinInitListener;
import app.ads.handlers.GreedyAdsListener;
import app.anr.AnrReporter;
import app.anr.BlurImageTarget;
import core.anr.AnrWatchDog;
import app.utils.AppUtils;

import support.base.BaseApplication;
import support.compat.app.NightModeDelegate;

public class ForeverPicApplication extends BaseApplication {

    /**
     * Read by PushDeepLinkActivity to choose the home screen over the splash screen.
     */
    public static boolean isAppRunning = false;
    /**
     * Assigned in onCreate; the static helpers go through it.
     */
    public static ForeverPicApplication instance;
    /**
     * Raised by incrementActivityCounter, which WallpaperListActivity calls on each creation.
     */
    public int activityCounter;

    public int counter = 4;
    /**
     * Bound to the main looper and created once when the class loads.
     */
    public static final Handler mainHandler;

    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Cache for the fourk_resize_bitmap setting; -1 means not read yet.
     */
    public static int fourKResizeFlag = -1;
    public AppSettings prefManager;
    /**
     * Set in onCreate and used by getPkgExtras and submitPendingData to reach the session and
     * network service.
     */
    public static Context appContext = null;

    public boolean flag;

    public InstallReferrerClient nativeAdLoader;
    public CustomAdsHelper adsHelper;

    static {

        mainHandler = new Handler(Looper.getMainLooper());

    }

    public static CustomAppOpenManager appOpenManager;

    public static boolean isSplashLoaded = false;

    /**
     * True only when the remote ad-disable value equals "0", ignoring case. A missing value or
     * session throws into the catch and gives false.
     */
    public static boolean isAdsEnabled() {
        try {
            return instance.getPkgExtras().getAdDisable().equalsIgnoreCase("0");
        } catch (Exception e) {

            return false;
        }
    }

    public static boolean shouldLoadNativeAdsInSplash() {
        try {
            return instance.getPkgExtras().isNeedToLoadNativeAdsInSplash();
        } catch (Exception e) {

            return false;
        }
    }

    public static boolean shouldUninstallPreviousApp() {
        try {
            return instance.getPkgExtras().isNeedToUninstallPreviousApp();
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Needs ads enabled and also the rectangle flag equal to "1".
     */
    public static boolean isRectangleAdEnabled() {
        try {
            return isAdsEnabled() && instance.getPkgExtras().getAd_rectangle_enable().equalsIgnoreCase("1");
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Reads the preference once instance exists and caches it. Unset (-1) and 1 both mean enabled.
     * For example, a stored 0 is cached and returns false from then on. While instance is null the
     * flag stays -1, returns true, and is read again on the next call.
     */
    public static boolean isFourKResizeEnabled() {
        if (fourKResizeFlag == -1) {
            try {
                if (instance != null) {
                    AppSettings appSettings = AppSettings.getInstance(instance);
                    fourKResizeFlag = appSettings.prefs.getInt("fourk_resize_bitmap", -1);
                }
            } catch (Exception e) {
            }
        }
        return fourKResizeFlag == -1 || fourKResizeFlag == 1;
    }

    /**
     * Marks that a wallpaper was set and stores its type code synchronously with commit. It then
     * records the wallpaper in the recently used database, swallowing failures there, Errors
     * included. It does nothing before onCreate has set instance.
     */
    public static void setWallpaper(int wallpaperType, Object wallpaperObject) {
        if (instance != null) {
            isWallpaperSet = true;
            AppSettings.getInstance(instance).prefs.edit().putInt("current_wallpaper_set_type", wallpaperType).commit();
            try {
                RecentlyUsedDbHelper recentlyUsedDbHelper = new RecentlyUsedDbHelper(instance);
                instance.getApplicationContext();
                recentlyUsedDbHelper.saveRecent(wallpaperObject);
            } catch (Exception e) {
            } catch (Error error) {

            }
        }
    }

    /**
     * Native ads stay allowed until the stored native ad clicks reach the configured limit.
     */
    public static boolean canShowNativeAd() {
        try {

            if (instance == null) {
                return false;
            }
            // A limit of 0 means no limit. For example, with limit 3, stored clicks of "2" allow
            // ads, while "3" or more blocks them.
            int maxNativeAdsToShow = instance.getPkgExtras().getCount_native_disable_after_ad_click();
            if (maxNativeAdsToShow == 0) {
                return true;
            }
            int clicks = 0;
            try {
                // Clicks are kept as a string; an empty or unparsable value counts as 0.
                String data = instance.prefManager.prefs.getString("native_ad_click", "0");

                clicks = Integer.parseInt(AppUtils.isNullOrEmpty(data) ? "0" : data);
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (clicks >= maxNativeAdsToShow) {
                return false;
            }
        } catch (Exception e) {

            // Unexpected failures fall through to allowing ads.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the interstitial carrying the intent only when CustomAdsHelper.isBackPressAdEnabled
     * returns false. When it returns true, the intent starts at once and the current activity
     * finishes if asked.
     */
    public static void startActivityWithAd(final Activity activity, final Intent intent, final boolean finishCurrentActivity) {
        CustomAdsHelper.getInstance(activity);
        if (!CustomAdsHelper.isBackPressAdEnabled(activity)) {
            CustomAdsHelper.getInstance(activity).showInterstitial(activity, intent, true, finishCurrentActivity);
        } else {
            activity.startActivity(intent);
            if (finishCurrentActivity) {
                activity.finish();
            }
        }

    }

    public static void showAdThenFinish(final Activity activity, final Intent intent, final boolean finishCurrentActivity) {
        CustomAdsHelper.getInstance(activity);
        // With the back-press ad enabled, the interstitial runs with no next intent and
        // finishCurrentActivity is passed on. Otherwise the activity finishes at once.
        if (CustomAdsHelper.isBackPressAdEnabled(activity)) {
            CustomAdsHelper.getInstance(activity).showInterstitial(activity, null, true, finishCurrentActivity);
        } else {
            activity.finish();
        }

    }


    /**
     * Set by setWallpaper; nothing here clears it.
     */
    public static boolean isWallpaperSet = false;

    /**
     * Wallpaper type codes in the form setWallpaper stores under current_wallpaper_set_type.
     */
    public static int typeHomeScreen = 1;
    public static int typeNone = 0;
    public static int typeLockScreen = 3;
    public static int typeBoth = 2;
    public static int typeCustom = 5;
    public static int typeLive = 4;
    public static int typeOther = 6;

    /**
     * Keeps a comma-separated list of single-quoted ids; for example, adding 12 then 7 gives
     * '12','7'. The quotes make the duplicate check exact, so '1' is not found inside '12'.
     * Failures are ignored.
     */
    public static void addToSelectedList(Context context, String imageId) {
        try {
            AppSettings prefs = AppSettings.getInstance(context);
            if (prefs.getSelectedList().equalsIgnoreCase("")) {
                prefs.setSelectedList("'" + imageId + "'");
            } else {
                if (!prefs.getSelectedList().contains("'" + imageId + "'")) {
                    prefs.setSelectedList(prefs.getSelectedList() + "," + "'" + imageId + "'");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same quoted, comma-separated format as addToSelectedList, for the recent list that
     * submitPendingData sends and that gates sending.
     */
    public static void addToRecentList(Context context, String imageId) {
        try {
            AppSettings prefs = AppSettings.getInstance(context);
            if (prefs.getRecentList().equalsIgnoreCase("")) {
                prefs.setRecentList("'" + imageId + "'");
            } else {
                if (!prefs.getRecentList().contains("'" + imageId + "'")) {
                    prefs.setRecentList(prefs.getRecentList() + "," + "'" + imageId + "'");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns a fresh PkgExtras when the session or its user info can't be reached, so this method
     * itself never throws.
     */
    public PkgExtras getPkgExtras() {
        try {
            UserSessionManager userSessionManager = UserSessionManager.getInstance(appContext);

            return userSessionManager.userInfo.getExtra();

        } catch (Exception e) {
            e.printStackTrace();
            return new PkgExtras();
        }
    }


    @Override
    public void attachBaseContext(Context base) {


        super.attachBaseContext(base);
    }


    public void incrementActivityCounter() {
        activityCounter++;
    }


    /**
     * Clicks since the last submit; reset to 0 when the threshold is reached.
     */
    public int sendDataClickCounter;

    /**
     * Submits the pending user data every time the configured number of clicks is reached.
     */
    public void trackDataClick() {
        int counter = 5;
        try {
            // The threshold comes from remote settings. Unparsable text, null included, keeps 5,
            // and 0 is turned into 5. For example, a setting of "3" submits on the 3rd, 6th and
            // 9th click.
            counter = Integer.parseInt(getPkgExtras().getSend_data_click_count());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (counter == 0) {
            counter = 5;
        }

        sendDataClickCounter = sendDataClickCounter + 1;
        if (sendDataClickCounter >= counter) {
            sendDataClickCounter = 0;
            instance.submitPendingData();
        }
    }

    /**
     * Errors as well as exceptions are caught, and both read as false.
     */
    public boolean isDoubleBlurEnabled() {
        try {
            return getPkgExtras().isDoubleBlurryEnable();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same handling as isDoubleBlurEnabled: any throwable reads as false.
     */
    public boolean isWallSetScreenSizeEnabled() {
        try {
            return getPkgExtras().isWallSetScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }


    public void submitPendingData() {

        // Nothing is sent while the recent list is empty, even if the selected list or pending
        // data holds values.
        if (AppUtils.isNullOrEmpty(prefManager.getRecentList())) {
            return;
        }

        WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(appContext);
        // Sends the stored user id, app version, recent list, email, pending data and selected
        // list in one request.
        wallpaperRequestService.sendUserData(prefManager.getUserId()
                , prefManager.getAppVersion()
                , prefManager.getRecentList()
                , prefManager.getUserEmail()
                , prefManager.prefs.getString(prefManager.pendingDataKey, "")
                , prefManager.getSelectedList()

                , new ApiRequest.Callback() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess2(IModel model, int requestType) {
                        try {
                            IModelBase modelBase = (IModelBase) model;
                            // Only a reply whose status is true clears the sent lists, the email
                            // and the pending data.
                            if (modelBase != null && modelBase.getStatus()) {

                                prefManager.setRecentList("");
                                prefManager.setSelectedList("");
                                prefManager.setUserEmail("");
                                prefManager.prefs.edit().putString(prefManager.pendingDataKey, "").commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error error) {
                            error.printStackTrace();
                        }
                    }

                    // On failure nothing is cleared, so the same data goes out at the next submit.
                    @Override
                    public void onError(RequestError error) {


                    }
                });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        try{
            // From Android P on, processes other than the main one need their own WebView data
            // directory, so the process name is used as the suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = AppUtils.getProcessName(this);
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }catch (Exception e){

        }
        // appContext is set first, so getPkgExtras can reach the session for the rest of startup.
        appContext = getApplicationContext();
        adsHelper = new CustomAdsHelper(this);
        NightModeDelegate.setEnabled(true);

        // From here on the static helpers see this object.
        instance = this;
        // ANRs of this process go to the SDK's problem reporter.
        AnrWatchDog.watch(new AnrReporter(new BlurImageTarget()));

        new FlurryAgent.Builder().withLogEnabled(false).build(this, "YOUR_FLURRY_API_KEY");
        prefManager = AppSettings.getInstance(getApplicationContext());

        // Installs a VM policy built with no detections, which replaces any policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The native ad manager is created only if none exists yet.
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager(this);
        }
        // Google Mobile Ads and the app-open manager start only when a network is available at
        // launch; otherwise appOpenManager stays null.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            MobileAds.initialize(ForeverPicApplication.this, new AdsInitListener(this));
            appOpenManager = new CustomAppOpenManager(this);
        }

        // GreedyGame starts only if its SDK is not already running, with install tracking off and
        // Facebook ads on.
        if (!GreedyGameAds.Companion.isSdkInitialized()) {
            Log.i("GreedyGameAds", "SDKx :: Started");
            AppConfig appConfig = new AppConfig.Builder(getApplicationContext())
                    .withAppId("YOUR_GREEDYGAME_APP_ID")
                    .enableInstallTracking(false)
                    .enableFacebookAds(true)
                    .build();
            GreedyAdsListener greedyAdsListener = new GreedyAdsListener(this);
            GreedyGameAds.Companion.initWith(appConfig, greedyAdsListener);
        }

        // The mediation provider is set before initializeSdk so AppLovin starts with it in place.
        AppLovinSdk.getInstance(ForeverPicApplication.this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(ForeverPicApplication.this, new AppLovinInitListener(this));

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks for a garbage collection when the system reports low memory.
        System.gc();
    }
}
