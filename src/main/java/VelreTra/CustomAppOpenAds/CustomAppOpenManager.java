/*
 * Manages app-open ads across four networks, picking which one to request from a '#'-separated
 * list in the package config and showing a loaded ad when the app comes back to the foreground.
 * loadOpenAd chooses a network, lazily creates that network's holder and wires its callbacks to
 * this object, and the AppOpenEventListener callbacks feed results back: a load stores the network
 * in placement, while a failure clears it and calls loadOpenAd again so the rotation moves on.
 * Activity lifecycle callbacks keep currentActivity and foregroundActivity current, and onStart
 * runs a chain of guards before showing the first loaded ad. The static fields are shared with
 * trackAdClick and with other ad code.
 */
package VelreTra.CustomAppOpenAds;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.ironsource.mediationsdk.IronSource;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads.CustomAdsHelper;
import app.ads.interstitial.InterstitialAdManager;
import app.ads2.IronSourceInterstitialHelper;
import app.ads.appopen.AppOpenEventListener;
import app.ads.appopen.AdManagerAppOpenContentListener;
import app.ads.appopen.AdManagerAppOpenHolder;
import app.ads.appopen.AdManagerAppOpenLoadListener;
import app.ads.appopen.AdMobAppOpenContentListener;
import app.ads.appopen.AdMobAppOpenHolder;
import app.ads.appopen.AdMobAppOpenLoadListener;
import app.ads.appopen.AppLovinAppOpenHolder;
import app.ads.appopen.AppLovinAppOpenListener;
import app.ads.appopen.GreedyAppOpenChecker;
import app.ads.appopen.GreedyAppOpenListener;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.utils.AppUtils;
import app.utils.Analytics;
import com.greedygame.core.app_open_ads.general.AdOrientation;
import com.greedygame.core.app_open_ads.general.AdStateChecker;
import app.util.StringUtils;

import remove.fucking.ads.RemoveFuckingAds;

/**
 * Acts as an app-level lifecycle observer, a per-activity callback and the ad event listener, so
 * one instance holds all app-open state for the process.
 */
public class CustomAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenEventListener {

    public String TAG = CustomAppOpenManager.class.getSimpleName();

    public ForeverPicApplication application;
    /**
     * Set on every activity start and resume and cleared on every destroy, so it can be null
     * between activities; onStart reads it to decide where to show.
     */
    public Activity currentActivity;
    /**
     * Static so other code can see that an app-open ad is on screen; set by onAdShown, cleared by
     * onAdDismissed, and onStart will not show a second ad while it is true.
     */
    public static boolean isAdShowing = false;
    /**
     * One-shot skip flag: the next onStart that passes the first check consumes it by resetting it
     * to false and returning without showing.
     */
    public static boolean avoidToShowAds = false;
    /**
     * Time in milliseconds of the last ad shown, read by trackAdClick to measure how fast a click
     * followed; zero means no ad is pending measurement.
     */
    public static long lastShownTime = 0;
    /**
     * Time of the last shown ad, compared against the config frequency in onStart; zero makes the
     * first check pass at once.
     */
    public long lastAdTime = 0;

    /**
     * Each holder is created lazily by loadOpenAd for its own network and nulled again when the
     * home activity is destroyed.
     */
    public AdMobAppOpenHolder admobManager = null;
    public GreedyAppOpenChecker greedyManager = null;
    public AppLovinAppOpenHolder applovinManager = null;
    public AdManagerAppOpenHolder admanagerManager = null;
    /**
     * Cached '#'-separated list of network codes from config, for example "AM#GG#ADM"; fetched
     * once and reused until reset.
     */
    public String adType = "";

    /**
     * Network code of the last ad that loaded; while set, loadOpenAd requests that same network
     * again instead of rotating.
     */
    public String placement = "";
    /**
     * Network code of the last request, used by loadOpenAd to pick the next entry in the adType
     * list.
     */
    public String requestedAdType = "";
    /**
     * Last own, non-splash activity seen starting; static so trackAdClick can attribute clicks to
     * a screen name.
     */
    public static Activity foregroundActivity = null;

    public CustomAppOpenManager(ForeverPicApplication application) {
        this.application = application;
    }

    /**
     * Logs how many seconds passed between the last ad shown and a click, bucketed into exact
     * values 0 to 5, "6+" or "10+". For example a click 7.4 s after show truncates to 7 seconds
     * and logs "6+". The event name is the interstitial one only for the tag "inter", otherwise
     * the app-open one.
     */
    public static void trackAdClick(String adTag) {
        // Clicks with no known screen or on the splash screen are dropped without resetting
        // lastShownTime.
        if (foregroundActivity == null || (foregroundActivity instanceof SplashScreenActivity)) {
            return;
        }
        try {
            String activityName = foregroundActivity.getClass().getSimpleName();
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // Requires a recorded show time earlier than now; a zero or future lastShownTime logs
            // nothing.
            if (lastShownTime > 0 && currentTime > lastShownTime) {

                long diffMili = currentTime - lastShownTime;
                long diffSec = TimeUnit.MILLISECONDS.toSeconds(diffMili);

                String eventName = "Ads_AppOpenClick";
                if (adTag.equals("inter")) {
                    eventName = "Ads_InterClick";
                }

                if (diffSec >= 0) {
                    if (diffSec >= 10) {
                        Analytics.logEvent(eventName, activityName, "10+");
                    } else if (diffSec >= 6) {
                        Analytics.logEvent(eventName, activityName, "6+");
                    } else {
                        Analytics.logEvent(eventName, activityName, "" + diffSec);
                    }
                }
            }
        } catch (Exception | Error e) {
        }
        // Cleared after every measured or skipped click so one show is counted at most once.
        lastShownTime = 0;
    }

    //Initializing AppOpen Ads
    public boolean loadOpenAd() {
        if (this.application == null) {
            return false;
        }
        if ((!AppUtils.isNetworkAvailable(this.application.getApplicationContext()))) {
            return false;
        }
        if(!ForeverPicApplication.isAdsEnabled()){
            return false;
        }

        try {
            if (!this.application.getPkgExtras().isNeedToShowOpenAdsNew()) {
                Log.i("Application", "AppOpen_OpenAds Enable :: false");
                return false;
            } else {
                Log.i("Application", "AppOpen_OpenAds Enable :: true");
            }
        } catch (Exception e) {
        }
        boolean bOpenAdReady = false;

        // A failure while checking the AdMob ad skips the remaining checks
        try {
            if (admobManager != null && admobManager.isLoaded()) {
                bOpenAdReady = true;
            }
            try {
                if (!bOpenAdReady && admanagerManager != null && admanagerManager.isLoaded()) {
                    bOpenAdReady = true;
                }
                if (!bOpenAdReady && applovinManager != null && applovinManager.isLoaded()) {
                    bOpenAdReady = true;
                }
                if (!bOpenAdReady && greedyManager != null && greedyManager.isAvailable()) {
                    bOpenAdReady = true;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }


        // Any loaded ad ends the call here, so a second network is never requested while one ad is
        // waiting.
        if (bOpenAdReady) {
            return true;
        }

        // Chooses the network: a successful placement is reused as is, otherwise the next code
        // after the previous request is taken from the list.
        String typeAdsToRequest = "";
        if (!AppUtils.isNullOrEmpty(placement)) {
            typeAdsToRequest = placement;
        } else {
            typeAdsToRequest = requestedAdType;
            // Cleared before rotation so a failure below leaves no stale previous type behind.
            requestedAdType = "";
            String adsType = "";
            if (!AppUtils.isNullOrEmpty(adType)) {
                adsType = adType;
            } else {
                // The list is read from config only when no cached value exists; a lookup failure
                // leaves it empty.
                try {
                    if (application != null) {
                        adType = application.instance.getPkgExtras().getAppOpen_ads_type();
                    }
                } catch (Exception e) {
                }
                if (AppUtils.isNullOrEmpty(adType)) {
                    adType = "";
                }
                adsType = adType;
            }

            adType = adsType;
            // An empty list splits to a single empty entry, which later ends in a false return.
            String adTypesArray[] = adsType.split("#");


            if (!AppUtils.isNullOrEmpty(typeAdsToRequest)) {
                // Pick the ad type that follows the previously requested one
                boolean isPreviousOk = false;
                // Trace with list "AM#GG#ADM": previous "GG" matches at index 1, and index 2
                // yields "ADM". Previous "ADM" matches the last entry and clears the value with no
                // successor, so the rotation ends with false. A previous code not in the list is
                // left unchanged and requested again.
                for (int i = 0; i < adTypesArray.length; i++) {
                    String tempAdType = adTypesArray[i];
                    if (isPreviousOk) {
                        typeAdsToRequest = tempAdType;
                        break;
                    }
                    if (tempAdType.equals(typeAdsToRequest)) {
                        isPreviousOk = true;
                        typeAdsToRequest = "";
                    }
                }
            } else typeAdsToRequest = adTypesArray[0];
        }

        // An exhausted rotation or empty config stops here; no network is requested.
        if (AppUtils.isNullOrEmpty(typeAdsToRequest)) {
            return false;
        }

        // AdMob branch: the holder keeps its own application reference, which must be present, and
        // the unit id must be non-empty before callbacks are wired.
        if (typeAdsToRequest.equals("AM")) {
            if (admobManager == null) {
                admobManager = new AdMobAppOpenHolder(application);
            }
            // Recorded before any check so the next rotation starts after this network even if the
            // request below is abandoned.
            requestedAdType = typeAdsToRequest;
            AdMobAppOpenHolder admobHolder = admobManager;
            ForeverPicApplication admobApplication = admobHolder.application;
            if (admobApplication == null) {
                return false;
            }
            String adUnitId = "";
            try {
                adUnitId = admobApplication.getPkgExtras().getAdmob_open_ad_id();
                if (AppUtils.isNullOrEmpty(adUnitId)) {
                    Log.i("Application", "AdMobAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "AdMobAppOpen_OpenAdsId got from server");
            } catch (Exception e) {
            }
            if (AppUtils.isNullOrEmpty(adUnitId)) {
                return false;
            }
            // The holder's listener and load callback route load results back into onAdLoaded and
            // onAdFailedToLoad of this object.
            if (!admobHolder.isLoaded()) {
                admobHolder.listener = this;
                admobHolder.loadCallback = new AdMobAppOpenLoadListener(admobHolder, this);
                new AdRequest.Builder().build();
                RemoveFuckingAds.a();
            }
            // Returns true even when the holder already had an ad loaded.
            return true;
        } else if (typeAdsToRequest.equals("GG")) {
            if (greedyManager == null) {
                greedyManager = new GreedyAppOpenChecker(application);
            }
            requestedAdType = typeAdsToRequest;
            GreedyAppOpenChecker greedyChecker = greedyManager;
            Application greedyApplication = greedyChecker.application;
            if (greedyApplication == null || !AppUtils.isNetworkAvailable(greedyApplication.getApplicationContext())) {
                return false;
            }
            try {
                if (!greedyChecker.application.getPkgExtras().isNeedToShowOpenAdsGreedy()) {
                    Log.i("Application", "GreedyAppOpen_OpenAds Enable :: false");
                    return false;
                }
                Log.i("Application", "GreedyAppOpen_OpenAds Enable :: true");
            } catch (Exception e) {
            }
            String adUnitId = "";
            try {
                adUnitId = greedyChecker.application.getPkgExtras().getAdx_app_open_id();
                if (AppUtils.isNullOrEmpty(adUnitId)) {
                    Log.i("Application", "GreedyAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "GreedyAppOpen_OpenAdsId got from server");
            } catch (Exception e) {
            }
            if (AppUtils.isNullOrEmpty(adUnitId)) {
                return false;
            }
            // The listener is registered before loadAd so load results reach this object through
            // GreedyAppOpenListener.
            if (!greedyChecker.isAvailable()) {
                AdStateChecker.setListener(new GreedyAppOpenListener(greedyChecker, this));
                // Portrait orientation is set on every API level except 26, where the orientation
                // call is skipped.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    AdStateChecker.setOrientation(AdOrientation.PORTRAIT);
                }
                AdStateChecker.loadAd(adUnitId);
            }
            return true;
        } else if (typeAdsToRequest.equals("ADM")) {
            if (admanagerManager == null) {
                admanagerManager = new AdManagerAppOpenHolder(application);
            }
            requestedAdType = typeAdsToRequest;
            AdManagerAppOpenHolder admanagerHolder = admanagerManager;
            ForeverPicApplication admanagerApplication = admanagerHolder.application;
            if (admanagerApplication == null) {
                return false;
            }
            String adUnitId = "";
            try {
                adUnitId = admanagerApplication.getPkgExtras().getAdmanager_open_ad_id();
                if (AppUtils.isNullOrEmpty(adUnitId)) {
                    Log.i("Application", "AdManagerAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "AdManagerAppOpen_OpenAdsId got from server");
            } catch (Exception e) {
            }
            if (AppUtils.isNullOrEmpty(adUnitId) || admanagerHolder.isLoaded()) {
                return false;
            }
            admanagerHolder.listener = this;
            admanagerHolder.loadCallback = new AdManagerAppOpenLoadListener(admanagerHolder, this);
            new AdManagerAdRequest.Builder().build();
            RemoveFuckingAds.a();
            return true;
        } else if (typeAdsToRequest.equals("APPLOVIN")) {
            if (applovinManager == null) {
                applovinManager = new AppLovinAppOpenHolder(application);
            }
            requestedAdType = typeAdsToRequest;
            AppLovinAppOpenHolder applovinHolder = applovinManager;
            ForeverPicApplication applovinApplication = applovinHolder.application;
            if (applovinApplication == null) {
                return false;
            }
            String adUnitId = "";
            try {
                adUnitId = applovinApplication.getPkgExtras().getApplovin_open_ad_id();
                if (AppUtils.isNullOrEmpty(adUnitId)) {
                    Log.i("Application", "AppLovinAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "AppLovinAppOpen_OpenAdsId got from server");
            } catch (Exception e) {
            }
            if (AppUtils.isNullOrEmpty(adUnitId) || applovinHolder.isLoaded()) {
                return false;
            }
            applovinHolder.ad = new MaxAppOpenAd(adUnitId, applovinHolder.application.getApplicationContext());
            applovinHolder.ad.setListener(new AppLovinAppOpenListener(applovinHolder, this));
            RemoveFuckingAds.a();
            return true;
        }
        // Reached for any code other than AM, GG, ADM or APPLOVIN.
        return false;
    }

    @Override
    public void onAdShown(String adNwType) {
        isAdShowing = true;
        lastAdTime = StringUtils.currentTimeMillis();
        if (!AppUtils.isNullOrEmpty(adNwType)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + adNwType + "_AdShown");
            } catch (Exception e) {
            }
        }
        lastShownTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onAdLoaded(String adNwType) {
        placement = adNwType;
        if (!AppUtils.isNullOrEmpty(adNwType)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + adNwType + "_AdLoaded");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdFailedToLoad(Object error, String adNwType) {
        placement = null;
        if (!AppUtils.isNullOrEmpty(adNwType)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + adNwType + "_AdFailToLoad");
            } catch (Exception e) {
            }
        }
        if (ActivityHome.instance != null) {
            loadOpenAd();
        }
    }

    @Override
    public void onAdDismissed(String adNwType) {
        isAdShowing = false;
        placement = null;
        requestedAdType = null;
        if (!AppUtils.isNullOrEmpty(adNwType)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + adNwType + "_AdDismissed");
            } catch (Exception e) {
            }
        }
        lastShownTime = 0;
        loadOpenAd();
    }

    @Override
    public void onAdShowFailed(AdError error, String adNwType) {
        if (!AppUtils.isNullOrEmpty(adNwType)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + adNwType + "_ShowFail");
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity != null && activity instanceof ActivityHome) {
                application.unregisterActivityLifecycleCallbacks(this);
                admobManager = null;
                admanagerManager = null;
                applovinManager = null;
                greedyManager = null;
                placement = null;
                requestedAdType = null;
                adType = null;
                lastAdTime = 0;
                foregroundActivity = null;
            }
        } catch (Exception e) {
        }
        Log.i("AppOpen_", "AppOpen_DestroyAct " + activity.getLocalClassName());
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
        if (AppUtils.isOwnActivity(activity)) {
            foregroundActivity = currentActivity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Runs on the ON_START lifecycle event and shows at most one loaded app-open ad after guards
     * pass in order: known non-splash activity, skip flag, own activity, config flag, no
     * interstitial open or showing, no interstitial ready, no app-open ad on screen, and frequency
     * elapsed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {



        if (currentActivity == null || (currentActivity instanceof SplashScreenActivity)) {
            return;
        }

        Log.i("Application", "AppOpen_OpenAds Enable :: avoidToShowAds " + avoidToShowAds);
        // The skip flag is only consumed here, after the splash check, so a start on the splash
        // screen leaves it set.
        if (avoidToShowAds) {
            avoidToShowAds = false;
            return;
        }


        if (!AppUtils.isOwnActivity(currentActivity)) {
            return;
        }

        // Updated here as well as in onActivityStarted so click tracking names the screen the app
        // returned to.
        foregroundActivity = currentActivity;


        if (this.application == null) {
            Log.i("AppOpen_", "AppOpen_onStart");
            return;
        }
        try {
            if (!this.application.getPkgExtras().isNeedToShowOpenAdsNew()) {
                Log.i("Application", "AppOpen_OpenAds Enable :: false");
                Log.i("AppOpen_", "AppOpen_onStart");
                return;
            }
        } catch (Exception e) {
        }
        // An interstitial that CustomAdsHelper reports as open blocks the app-open ad so two
        // full-screen ads never stack.
        if (this.application != null && CustomAdsHelper.instance != null && CustomAdsHelper.instance.adOpened) {
            Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
            Log.i("AppOpen_", "AppOpen_onStart");
            return;
        }

        {
            if (this.application != null && !AppUtils.isOwnActivity(currentActivity)) {
                //Dont Show OpenAds, If current Showing activity is not our app
                Log.i("AppOpen_", "AppOpen_Activity is not OWN.");
                Log.i("AppOpen_", "AppOpen_onStart");
                return;
            } else {
                Log.i("AppOpen_", "AppOpen_InterstitialAds userClickCount:: " + CustomAdsHelper.clickCount);
                if (InterstitialAdManager.isShowing) {
                    Log.i("AppOpen_", "AppOpen_InterstitialAds FB ads Loading.");
                    Log.i("AppOpen_", "AppOpen_onStart");
                    return;
                } else {
                    boolean isDownloadAdsLoaded = false;
                    // While an interstitial is loading the readiness check is skipped and
                    // isDownloadAdsLoaded stays false, so the app-open ad may still show.
                    // Otherwise the manager is created if missing, and readiness counts the
                    // IronSource interstitial, a held ad object, or the loaded flag.
                    if (!InterstitialAdManager.isLoading) {
                        if (InterstitialAdManager.instance == null) {
                            InterstitialAdManager.instance = new InterstitialAdManager(application, ForeverPicApplication.instance);
                        }
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
                        boolean isAdReady = IronSourceInterstitialHelper.instance != null && IronSource.isInterstitialReady();
                        if (!isAdReady) {
                            isAdReady = interstitialAdManager.interstitialAd != null;
                        }
                        if (!isAdReady) {
                            isAdReady = interstitialAdManager.isLoaded;
                        }
                        // The manager must also be initialized; a ready interstitial makes this
                        // start skip the app-open ad.
                        isDownloadAdsLoaded = InterstitialAdManager.isInitialized && isAdReady;
                    }
                    if (!isDownloadAdsLoaded) {
                        if (!isAdShowing) {
                            //check frequency is open ads
                            long freqTime = -1;
                            try {
                                if (this.application != null) {
                                    freqTime = this.application.getPkgExtras().getOpenAdFreqTime();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A missing, zero or negative frequency, or a failed lookup that
                            // leaves -1, falls back to 30000 ms.
                            if (freqTime <= 0) {
                                freqTime = 30000; //30 seconds
                            }
                            long dateDifference = StringUtils.currentTimeMillis() - lastAdTime;
                            boolean isTimeToShowOpenAds = false;
                            // Strictly greater: with lastAdTime 20000 ms ago and freqTime 30000,
                            // 20000 is not greater and the ad is skipped; with lastAdTime zero the
                            // difference is the whole current time, so the first ad always passes.
                            if (dateDifference > freqTime) {
                                isTimeToShowOpenAds = true;
                            }
                            Log.i("Application", "AppOpen_freqTime : " + freqTime);
                            Log.i("Application", "AppOpen_dateDifference : " + dateDifference);
                            Log.i("Application", "AppOpen_isTimeToShowOpenAds : " + isTimeToShowOpenAds);


                            if (isTimeToShowOpenAds) {
                                Log.i("AppOpen_", "Will show ad.");
                                // Networks are tried in fixed priority, AdMob, Ad Manager,
                                // AppLovin, then Greedy, and only the first with a loaded ad is
                                // used; this order is independent of the config rotation.
                                if (admobManager != null && admobManager.isLoaded()) {

                                    // Called before every show branch, whichever network is used.
                                    CustomAdsHelper.checkAdFrequency();
                                    AdMobAppOpenHolder admobHolder = admobManager;
                                    Activity activity = currentActivity;
                                    if (admobHolder.application != null) {
                                        if (admobHolder.isLoaded()) {
                                            Log.i("AdMobAppOpen_", "Will show ad.");
                                            AdMobAppOpenContentListener contentListener = new AdMobAppOpenContentListener(admobHolder);
                                            try {
                                                // A finishing activity is skipped; a null activity
                                                // still goes ahead.
                                                if (activity == null || !activity.isFinishing()) {
                                                    // The content callback reports show, dismiss and
                                                    // failure events from the holder.
                                                    admobHolder.ad.setFullScreenContentCallback(contentListener);
                                                    RemoveFuckingAds.a();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.i("AdMobAppOpen_", "Can not show ad.");
                                        }
                                    }

                                } else if (admanagerManager != null && admanagerManager.isLoaded()) {

                                    CustomAdsHelper.checkAdFrequency();
                                    AdManagerAppOpenHolder admanagerHolder = admanagerManager;
                                    Activity activity = currentActivity;
                                    if (admanagerHolder.application != null) {
                                        if (admanagerHolder.isLoaded()) {
                                            Log.i("AdManagerAppOpen_", "Will show ad.");
                                            AdManagerAppOpenContentListener contentListener = new AdManagerAppOpenContentListener(admanagerHolder);
                                            try {
                                                if (activity == null || !activity.isFinishing()) {
                                                    admanagerHolder.ad.setFullScreenContentCallback(contentListener);
                                                    RemoveFuckingAds.a();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.i("AdManagerAppOpen_", "Can not show ad.");
                                        }
                                    }

                                } else if (applovinManager != null && applovinManager.isLoaded()) {

                                    // The AppLovin branch sets no content callback here; its
                                    // events come through the listener attached when the ad was
                                    // created in loadOpenAd.
                                    CustomAdsHelper.checkAdFrequency();
                                    AppLovinAppOpenHolder applovinHolder = applovinManager;
                                    Activity activity = currentActivity;
                                    if (applovinHolder.application != null) {
                                        if (applovinHolder.isLoaded()) {
                                            Log.i("AppLovinAppOpen_", "Will show ad.");
                                            try {
                                                if (activity == null || !activity.isFinishing()) {
                                                    RemoveFuckingAds.a();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.i("AppLovinAppOpen_", "Can not show ad.");
                                        }
                                    }

                                } else if (greedyManager != null && greedyManager.isAvailable()) {

                                    CustomAdsHelper.checkAdFrequency();
                                    GreedyAppOpenChecker greedyChecker = greedyManager;
                                    Activity activity = currentActivity;
                                    if (greedyChecker.application != null) {
                                        if (greedyChecker.isAvailable()) {
                                            Log.i("GreedyAppOpen_", "Will show ad.");
                                            try {
                                                if (activity == null || !activity.isFinishing()) {
                                                    // Greedy shows through its static AdStateChecker on
                                                    // the current activity, with the listener registered
                                                    // during loading receiving the results.
                                                    AdStateChecker.showAd(activity);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.i("GreedyAppOpen_", "Can not show ad.");
                                        }
                                    }

                                }
                            } else {
                                Log.i("AppOpen_", "Can not show ad.");
                            }
                        } else {
                            Log.i("AppOpen_", "Can not show ad.");
                        }
                    } else {
                        // A ready interstitial suppresses the app-open ad on this start.
                        Log.i("AppOpen_", "InterstitialAds isDownloadAdsLoaded ads Ready to show on backpress");
                    }

                }
            }
        }
        Log.i("AppOpen_", "AppOpen_onStart");
    }

}
