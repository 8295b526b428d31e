/*
 * Coordinates interstitial and app-open ads across several ad networks from one configurable
 * fallback chain, and decides when a loaded ad may be shown. loadAds reads a '#'-separated list of
 * entries such as "AM_id#GG_id". It picks the entry after the one last tried, hands that entry's
 * suffix to the matching per-network helper, and registers this object as that helper's listener.
 * The AdEventListener callbacks then update loadedAdType, loadingAdType and adOpened, and either
 * advance along the chain or hand the outcome to an outer listener. showInterstitial gates display
 * by elapsed time since the last ad and by a click counter, both kept in static fields.
 * redirectToScreen runs after an ad closes or is skipped, and can rotate the chain and trigger a
 * reload.
 */
package app.ads;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.app_open_ads.general.AdOrientation;
import com.greedygame.core.app_open_ads.general.AdStateChecker;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.ads2.AdManager1AppOpenHelper;
import app.ads2.AdManager1AppOpenLoadCallback;
import app.ads2.AdManager1Helper;
import app.ads2.AdManager1LoadListener;
import app.ads2.AdManagerAppOpenHelper;
import app.ads2.AdManagerAppOpenLoadCallback;
import app.ads2.AdManagerHelper;
import app.ads2.AdManagerLoadListener;
import app.ads2.AdMobAppOpenHelper;
import app.ads2.AdMobAppOpenLoadCallback;
import app.ads2.AdmobHelper;
import app.ads2.AdmobLoadListener;
import app.ads2.AppLovinAdListener;
import app.ads2.AppLovinHelper;
import app.ads2.AppodealCallbacks;
import app.ads2.AppodealHelper;
import app.ads2.GgAppOpenHelper;
import app.ads2.GgAppOpenListener;
import app.ads2.GgInterstitialAds;
import app.ads2.IronSourceInterstitialHelper;
import app.ads2.IronSourceInterstitialListener;
import app.ads2.SdkInterstitialListener;

import app.network.request2.UserSessionManager;
import app.db.AppSettings;
import app.utils.Analytics;
import app.utils.AppUtils;

import java.util.Calendar;

import remove.fucking.ads.RemoveFuckingAds;

/**
 * Lazily created singleton that is both the controller and the listener registered on every
 * network helper, so each network's callbacks come back through the AdEventListener methods below.
 */
public class CustomAdsHelper implements AdEventListener {
    public static String TAG = "CustomAdsHelper ";
    /**
     * Shared by the static methods. clearObjects sets it to null, and getInstance then builds a
     * new one.
     */
    public static CustomAdsHelper instance;
    public Context context;
    /**
     * Set true by onAdLoaded. It is reset to false by the display, failure and unavailable paths
     * and at the start of showLoadedAd.
     */
    public boolean adOpened = false;
    /**
     * Most recent activity passed to loadAds or showInterstitial. It is used to start
     * redirectIntent and to finish the screen, and onAdEvent falls back to ActivityHome.instance
     * when it is null.
     */
    public Activity activity;
    /**
     * Screen to open once the current ad flow ends. redirectToScreen consumes it and sets it back
     * to null.
     */
    public Intent redirectIntent;
    public boolean finishActivity = false;
    /**
     * Notified first in redirectToScreen, before any redirect or finish happens.
     */
    public AdClosedListener closeListener;
    /**
     * Ads shown so far by this instance. showInterstitial increments it, and loadAds compares it
     * with the session cap from PkgExtras. clearObjects resets it.
     */
    public int sessionAdCount = 0;
    /**
     * Outer listener that receives forwarded callbacks. It also receives onAdEvent(msg, 0, "")
     * when no ad can be served.
     */
    public AdEventListener listener;
    /**
     * Fallback chain, for example "AM_unit1#GG_unit2#IS". It is read once from the
     * "interstitial_ads_type" setting when empty, and redirectToScreen may rotate it.
     */
    public String adsTypeConfig = "";
    /**
     * When true, redirectToScreen calls loadAds again, unless the call came from the failure path.
     */
    public boolean reloadOnClose;
    /**
     * Entry of the chain whose ad reported ready. isAdLoaded and showLoadedAd dispatch on its
     * prefix.
     */
    public String loadedAdType = "";
    /**
     * Entry currently being requested. loadAds uses it both to detect a request in flight and to
     * find the next entry in the chain after a failure.
     */
    public String loadingAdType = "";
    // Ads Display Variables
    public static long lastAdTime = 0;
    /**
     * User actions counted since the last ad. showInterstitial shows an ad early once this reaches
     * the configured click count.
     */
    public static int clickCount = 0;
    /**
     * Holds three states: null means not yet read from settings. It starts as false, so settings
     * are only consulted after clearObjects sets it to null.
     */
    public static Boolean backPressAdsEnabled = false;

    /**
     * Epoch millis before which loadAds refuses to request. onAdsUnavailable sets it 30 seconds
     * ahead, and zero means no pause.
     */
    public long skipAdsUntilTime = 0;

    public CustomAdsHelper(Context context) {
        this.context = context;
    }

    public static void initStatics() {
    }

    /**
     * Tears down all shared ad state: the static counters, this singleton's flags, and each
     * network helper's listener, ad object and singleton. The try blocks around instance absorb
     * the NullPointerException when no instance exists, so the method can be called at any time.
     */
    public static void clearObjects() {
        Log.i(TAG, TAG + " clearObjects");

        Log.i(TAG, TAG + " clearOldValue");

        // reset static click/time state
        lastAdTime = 0;
        clickCount = 0;
        // Null rather than false, so the next isBackPressAdEnabled call reads the
        // "ads_on_backpress" setting again.
        backPressAdsEnabled = null;

        try {
            instance.sessionAdCount = 0;
        } catch (Exception | Error ignore) {
        }

        try {
            instance.adOpened = false;
        } catch (Exception | Error ignore) {
        }

        if (AdmobHelper.instance != null) {
            AdmobHelper.instance.listener = null;
            AdmobHelper.instance.ad = null;
            AdmobHelper.instance = null;
        }

        if (AdManagerHelper.instance != null) {
            AdManagerHelper.instance.listener = null;
            AdManagerHelper.instance.ad = null;
            AdManagerHelper.instance = null;
        }

        if (AdManager1Helper.instance != null) {
            AdManager1Helper.instance.listener = null;
            AdManager1Helper.instance.ad = null;
            AdManager1Helper.instance = null;
        }

        if (AdManagerAppOpenHelper.instance != null) {
            AdManagerAppOpenHelper.instance.listener = null;
            AdManagerAppOpenHelper.instance.appOpenAd = null;
            AdManagerAppOpenHelper.instance = null;
        }

        if (AdManager1AppOpenHelper.instance != null) {
            AdManager1AppOpenHelper.instance.listener = null;
            AdManager1AppOpenHelper.instance.appOpenAd = null;
            AdManager1AppOpenHelper.instance = null;
        }

        if (AdMobAppOpenHelper.instance != null) {
            AdMobAppOpenHelper.instance.listener = null;
            AdMobAppOpenHelper.instance.appOpenAd = null;
            AdMobAppOpenHelper.instance = null;
        }

        if (GgAppOpenHelper.instance != null) {
            GgAppOpenHelper.instance.listener = null;
            GgAppOpenHelper.instance = null;
        }

        GgInterstitialAds.destroy();

        // The IronSource SDK keeps its own listener, so it is detached as well before the helper
        // is dropped.
        if (IronSourceInterstitialHelper.instance != null) {
            IronSourceInterstitialHelper.instance.listener = null;
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error ignore) {
            }
            IronSourceInterstitialHelper.instance = null;
        }

        try {
            instance.adOpened = false;
            instance.loadingAdType = "";
        } catch (Exception | Error ignore) {
        }

        // After this, getInstance creates a fresh helper bound to whichever context calls it next.
        instance = null;
    }

    /**
     * Returns the shared instance. The context is captured only when the instance is first
     * created, and later callers' contexts are ignored.
     */
    public static CustomAdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CustomAdsHelper(context);
        }
        return instance;
    }

    /**
     * Counts one user action toward the adFreqCount threshold checked in showInterstitial.
     */
    public static void increaseClickCount() {
        Log.i(TAG, TAG + " increaseClick");
        clickCount++;
        Log.i("click_count", "Click Count: " + clickCount);
    }

    /**
     * Reads "ads_on_backpress" once and caches the result. Only the exact string "1" enables the
     * feature, and any exception or missing value leaves it disabled. When enabled, it suppresses
     * the loading dialog in showInterstitial and stops redirectToScreen from treating a call as
     * coming from the failure path.
     */
    public static boolean isBackPressAdEnabled(Context context) {
        try {
            if (backPressAdsEnabled == null) {
                AppSettings appSettings = AppSettings.getInstance(context);
                String ads_on_backpress = appSettings.getString("ads_on_backpress");
                backPressAdsEnabled = !AppUtils.isNullOrEmpty(ads_on_backpress) && ads_on_backpress.equals("1");
            }
        } catch (Exception ignore) {

        }
        if (backPressAdsEnabled == null) {
            backPressAdsEnabled = false;
        }
        return backPressAdsEnabled;
    }

    /**
     * Adjusts the click counter when it is within two clicks of the configured adFreqCount. For
     * example, with adFreqCount 5 and clickCount 3, clicksLeft is 2, so the method matches:
     * clickCount drops to 1 and lastAdTime becomes now. With clickCount 1 or 2 the counter resets
     * to 0 and the timestamp is left alone. When nothing matches, or parsing fails, the method
     * only stamps the time, and only if no ad time has been recorded yet.
     */
    public static void checkAdFrequency() {
        boolean match = false;
        if (ForeverPicApplication.instance != null) {
            try {
                int adFreqCount = Integer.parseInt(ForeverPicApplication.instance.getPkgExtras().getAdFreqCount());
                int clicksLeft = adFreqCount - clickCount;
                // A count of 2 or fewer clicks remaining counts as close enough; a negative value
                // means the counter has already overshot the threshold.
                if (clicksLeft <= 2) {
                    match = true;
                }
            } catch (Exception ignore) {
            }

            if (match && clickCount > 2) {
                clickCount = clickCount - 2;
                lastAdTime = Calendar.getInstance().getTimeInMillis();
                return;
            } else if (match && clickCount == 0) {
                resetAdClick();
                return;
            } else if (match) {
                clickCount = 0;
                return;
            }

        }

        if (ForeverPicApplication.instance != null && lastAdTime == 0) {
            resetAdClick();
        }
    }

    /**
     * Restarts both frequency gates: the click counter goes to 0 and the interval is measured from
     * now.
     */
    public static void resetAdClick() {
        Log.i(TAG, TAG + " resetAdClick");
        clickCount = 0;
        lastAdTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Marks an ad as opened and restarts the frequency gates. It also shares the moment with the
     * app-open manager through its lastShownTime, so the two ad paths see the same recent-ad time.
     */
    @Override
    public void onAdLoaded(String adType) {
        Log.i(TAG, TAG + "onAdOpenSuccess : " + adType);
        adOpened = true;
        resetAdClick();
        // Read by loadAds for the display_ad_onetime (one ad a day) cap.
        AppSettings.getInstance(context).putString("LAST_ADS_DISPLAY_DATE", AppUtils.getCurrentDate());
        if (listener != null) {
            listener.onAdLoaded(adType);
        }
        CustomAppOpenManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onAdDismissed(String adType) {
        Log.i(TAG, TAG + "onAdClick : " + adType);
        if (listener != null) {
            listener.onAdDismissed(adType);
        }
        // Reported under the "inter" label whatever the network was.
        CustomAppOpenManager.trackAdClick("inter");
    }

    @Override
    public void onAdLoadFailed(String adType) {
        Log.i(TAG, TAG + "onAdClosed : " + adType);
        loadedAdType = null;
        loadingAdType = null;
        adOpened = false;
        redirectToScreen(true);
        // redirectToScreen has just set redirectIntent to null, so this test passes whenever a
        // listener is present.
        if (redirectIntent == null && listener != null) {
            listener.onAdLoadFailed(adType);
        }
        CustomAppOpenManager.lastShownTime = 0;
    }

    @Override
    public void onAdDisplayed(String adType) {
        Log.i(TAG, TAG + "onAdLoaded : " + adType);
        adOpened = false;
        loadedAdType = adType;
        if (listener != null) {
            listener.onAdDisplayed(adType);
        }
    }

    @Override
    public void onAdEvent(String adType, int eventType, String msg) {
        Log.i(TAG, TAG + "onAdFailedToLoad : " + adType);
        Log.i(TAG, TAG + "MSG: " + msg);

        loadedAdType = null;
        adOpened = false;

        if (activity == null && ActivityHome.instance != null) {
            activity = ActivityHome.instance;
        }
        if (activity != null) {
            loadAds(activity);
        } else {
            onAdsUnavailable("");
        }
    }

    /**
     * Returns the text between the first and second underscore of a chain entry: "AM_abc" gives
     * "abc", and "AM_abc_def" also gives "abc". An entry with no underscore, such as "IS", throws
     * inside the try and yields "". The result is also "" whenever adsTypeConfig is empty.
     */
    public final String getAdSuffix(String adString) {
        String tempAdString = "";
        if (!AppUtils.isNullOrEmpty(adsTypeConfig)) {
            String[] adsId = adString.split("_");
            try {
                tempAdString = adsId[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempAdString;
    }

    /**
     * Any failure reading the session's extras, such as missing user info, yields a default
     * PkgExtras instead, so callers can read limits without null checks.
     */
    public PkgExtras getPkgExtras() {
        PkgExtras pkgExtras;
        try {
            UserSessionManager userSessionManager;
            userSessionManager = UserSessionManager.getInstance(context);
            pkgExtras = userSessionManager.userInfo.getExtra();
        } catch (Exception e) {
            e.printStackTrace();
            pkgExtras = new PkgExtras();
        }
        return pkgExtras;
    }

    /**
     * Asks the helper named by loadedAdType's prefix whether it really holds a usable ad, because
     * loadedAdType can outlive the ad itself. An empty loadedAdType, or an unknown prefix, returns
     * false.
     */
    public boolean isAdLoaded() {
        if (!AppUtils.isNullOrEmpty(loadedAdType)) {
            Log.i(TAG, TAG + loadedAdType + " Already Loaded");

            if (loadedAdType.startsWith("AM")) {
                return AdmobHelper.getInstance().ad != null;

            } else if (loadedAdType.startsWith("APPLOVIN")) {
                return AppLovinHelper.getInstance().isAdReady();
            } else if (loadedAdType.startsWith("ADM")) {
                return AdManagerHelper.getInstance().ad != null;
            } else if (loadedAdType.startsWith("1ADM")) {
                return AdManager1Helper.getInstance().ad != null;
            } else if (loadedAdType.startsWith("OPENADM")) {
                return AdManagerAppOpenHelper.getInstance().appOpenAd != null;
            } else if (loadedAdType.startsWith("1OPENADM")) {
                return AdManager1AppOpenHelper.getInstance().appOpenAd != null;
            } else if (loadedAdType.startsWith("OPENAM")) {
                return AdMobAppOpenHelper.getInstance().appOpenAd != null;
            } else if (loadedAdType.startsWith("OPENGG")) {
                return GgAppOpenHelper.getInstance().isReady();
            } else if (loadedAdType.startsWith("GG")) {
                GGInterstitialAd interstitialAd = GgInterstitialAds.getInstance().interstitialAd;
                return interstitialAd != null && interstitialAd.isAdLoaded();
            } else if (loadedAdType.startsWith("IS")) {
                IronSourceInterstitialHelper.getInstance();
                return IronSource.isInterstitialReady();
            } else if (loadedAdType.startsWith("APPODEAL")) {
                AppodealHelper.getInstance();
                // 3: interstitial ad type
                return Appodeal.isLoaded(3);
            }
        }
        Log.i(TAG, TAG + "No Any Ad loaded");
        return false;
    }

    /**
     * Requests the next ad in the chain after a series of gates. The install must come from the
     * Play Store, the one-ad-per-day rule must allow it, and the session cap must not be reached.
     * Ads must also be enabled, with no ad ready, none in flight, and no 30-second pause active.
     * Every gate returns quietly except the pause, which reports unavailable. The request itself
     * is asynchronous: results arrive through the AdEventListener methods, and a failure comes
     * back through onAdEvent to try the next entry.
     */
    public void loadAds(Activity mActivity) {
        activity = mActivity;
        Log.i(TAG, TAG + "Load Ads Call");
        // referrer package Verification
        boolean fromGooglePlayStore = AppUtils.isInstalledFromPlayStore(activity);
        Log.i(TAG, TAG + "FromGooglePlayStore :: " + fromGooglePlayStore);
        // Installs from other sources never load ads, and no listener is notified.
        if (!fromGooglePlayStore) return;

        // every First Install Display Ad Once Logic
        boolean needDisplayOnce = true;
        boolean canLoadAd = true;
        try {
            PkgExtras pkgExtras = ForeverPicApplication.instance.getPkgExtras();
            // Defaults to true when the extras cannot be read, so the one-ad-per-day rule stays on
            // in that case.
            needDisplayOnce = pkgExtras.isDisplay_ad_onetime();
        } catch (Exception ignore) {
        }
        try {
            AppSettings appSettings = AppSettings.getInstance(ForeverPicApplication.instance);
            // last ad display date
            String lastAdsDate = appSettings.getString("LAST_ADS_DISPLAY_DATE");
            // get Current Date
            String currentDate = AppUtils.getCurrentDate();
            // if needDisplayOnce flag is true & lastAdsDate & CurrentDate is Available & if both are equal then you cannot load ads
            if (needDisplayOnce && !TextUtils.isEmpty(lastAdsDate) && !TextUtils.isEmpty(currentDate) && lastAdsDate.equals(currentDate)) {
                canLoadAd = false;
            }
        } catch (Exception e) {
        }
        if (!canLoadAd) return;

        // Ad Session Count Verification
        if (instance != null && getPkgExtras().need_show_adx_for_non_organic() && getPkgExtras().getTotal_ad_count_in_session() == 0) {
            if (getPkgExtras().getTotal_ad_count_in_session_org() <= instance.sessionAdCount) {
                Log.i("admob onAdLoaded", "Ads Session Over for NonOrganic");
                return;
            }
        } else {
            // A cap of 0 on this path means no ads at all, since 0 <= sessionAdCount always holds
            // here.
            if (getPkgExtras().getTotal_ad_count_in_session() <= sessionAdCount) {
                Log.i(TAG, TAG + "Ads Session Over for Organic");
                return;
            }
        }
        // Is Ad Enable Verification
        if (!ForeverPicApplication.isAdsEnabled()) {
            Log.i(TAG, TAG + "Ad Not Enable");
            return;
        }
        // is Ad Loaded or Not Verification
        if (isAdLoaded()) {
            return;
        }
        // is Ad Loading or Not Verification
        boolean needReturn = false;
        // Consults the helper for the entry in flight. If it still reports loading, nothing new is
        // requested. An entry whose helper has finished or failed falls through and is treated as
        // the last one tried.
        if (!AppUtils.isNullOrEmpty(loadingAdType)) {
            Log.i(TAG, TAG + loadingAdType + " Already Loading");

            if (loadingAdType.startsWith("AM")) {
                needReturn = AdmobHelper.getInstance().loading;

            } else if (loadingAdType.startsWith("APPLOVIN")) {
                needReturn = AppLovinHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("ADM")) {
                needReturn = AdManagerHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("1ADM")) {
                needReturn = AdManager1Helper.getInstance().loading;
            } else if (loadingAdType.startsWith("OPENADM")) {
                needReturn = AdManagerAppOpenHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("1OPENADM")) {
                needReturn = AdManager1AppOpenHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("OPENAM")) {
                needReturn = AdMobAppOpenHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("OPENGG")) {
                needReturn = GgAppOpenHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("GG")) {
                needReturn = GgInterstitialAds.getInstance().loading;
            } else if (loadingAdType.startsWith("IS")) {
                needReturn = IronSourceInterstitialHelper.getInstance().loading;
            } else if (loadingAdType.startsWith("APPODEAL")) {
                needReturn = AppodealHelper.getInstance().loading;
            } else {
                Log.i(TAG, TAG + "No Any Ad loading..");
            }
        } else {
            Log.i(TAG, TAG + "No Any Ad loading..");
        }
        if (needReturn) {
            return;
        }

        // check ad skip time - if all ads not available & we want to skip displaying ad for 30 seconds.
        long difference = Calendar.getInstance().getTimeInMillis() - skipAdsUntilTime;

        if (difference < 0) {
            Log.i(TAG, TAG + "SkipAds difference : " + difference);
            onAdsUnavailable("");
            return;
        } else {
            skipAdsUntilTime = 0;
        }

        // Detaches this object from every helper before one is chosen below and re-attached, so
        // callbacks from an earlier request to another network no longer reach it. The AppLovin
        // and Appodeal helpers are only re-attached when selected.
        AdmobHelper.getInstance().listener = null;
        GgInterstitialAds.getInstance().listener = null;
        IronSourceInterstitialHelper.getInstance().listener = null;
        AdManagerHelper.getInstance().listener = null;
        AdManager1Helper.getInstance().listener = null;
        AdManagerAppOpenHelper.getInstance().listener = null;
        AdManager1AppOpenHelper.getInstance().listener = null;
        AdMobAppOpenHelper.getInstance().listener = null;
        GgAppOpenHelper.getInstance().listener = null;

        Log.i(TAG, TAG + "RemoveAllListeners");

        String adsType = "";
        // A stale loadedAdType, one whose helper no longer holds an ad, is retried as is.
        // Otherwise the chain is walked from the entry in loadingAdType.
        if (!AppUtils.isNullOrEmpty(loadedAdType)) {
            adsType = loadedAdType;
        } else {
            adsType = loadingAdType;
            loadingAdType = "";

            // The chain is read from settings only while adsTypeConfig is empty, so a rotation
            // done by redirectToScreen persists in memory.
            if (AppUtils.isNullOrEmpty(adsTypeConfig)) {
                if (context != null) {
                    adsTypeConfig = AppSettings.getInstance(context).getString("interstitial_ads_type");
                }
                if (AppUtils.isNullOrEmpty(adsTypeConfig)) {
                    adsTypeConfig = "";
                }
            }
            String[] adsTypeList = adsTypeConfig.split("#");
            // Picks the entry after the last one tried. With "AM_1#GG_2#IS" and "AM_1" last tried,
            // the result is "GG_2". With "IS" last tried, the result is "", which leads to
            // onAdsUnavailable. If the last one tried is not in the list, adsType keeps that value
            // and the same entry is retried.
            if (!AppUtils.isNullOrEmpty(adsType)) {
                boolean lastFound = false;
                for (int i = 0; i < adsTypeList.length; i++) {
                    String adString = adsTypeList[i];
                    if (lastFound) {
                        adsType = adString;
                        break;
                    } else if (adString.equals(adsType)) {
                        lastFound = true;
                        adsType = "";
                    }
                }
            } else {
                // No attempt yet, so the chain starts at its first entry. An empty config gives
                // [""], which also ends in onAdsUnavailable.
                adsType = adsTypeList[0];
            }
        }
        Log.i(TAG, TAG + "adsType : " + adsType);

        if (!AppUtils.isNullOrEmpty(adsType)) {

            Log.i(TAG, TAG + "Loading : " + adsType);

            // Each branch below first records the entry in loadingAdType, then makes this object
            // the helper's listener, and only then checks that helper's own loading and ready
            // state. Prefixes are disjoint as written: "ADM" does not start with "AM", and
            // "1OPENADM" does not start with "1ADM".
            if (adsType.startsWith("AM")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AdmobHelper.getInstance().setListener(this);
                AdmobHelper admobHelper = AdmobHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AdmobHelper.logTag, AdmobHelper.logTag + " ads: 4");
                    AppSettings appSettings = AppSettings.getInstance(applicationContext);
                    if (!admobHelper.loading && admobHelper.ad == null) {
                        new AdRequest.Builder().build();
                        // An empty suffix, or one containing "=", means the unit comes from
                        // settings rather than from the chain entry.
                        if (AppUtils.isNullOrEmpty(adUnitId) || adUnitId.contains("=")) {
                            String firstId;
                            try {
                                String multipleIds = AppSettings.getInstance(applicationContext).getString("admob_interstitial_id_multiple");
                                if (!AppUtils.isNullOrEmpty(multipleIds) && multipleIds.contains("=")) {
                                    firstId = multipleIds.split("=")[0];
                                } else {
                                    firstId = "";
                                }
                            } catch (Exception e) {
                                firstId = "";
                            }
                            if (AppUtils.isNullOrEmpty(firstId)) {
                                appSettings.getString("admob_interstitial_id");
                            } else {
                                // rotate the multiple id list: move the first id to the end
                                try {
                                    AppSettings settings = AppSettings.getInstance(applicationContext);
                                    String multipleIds = settings.getString("admob_interstitial_id_multiple");
                                    if (!AppUtils.isNullOrEmpty(multipleIds) && multipleIds.contains("=")) {
                                        String[] ids = multipleIds.split("=");
                                        String restIds = "";
                                        String headId = "";
                                        for (int i = 0; i < ids.length; i++) {
                                            if (i == 0) {
                                                headId = ids[i];
                                            } else if (AppUtils.isNullOrEmpty(restIds)) {
                                                restIds = ids[i];
                                            } else {
                                                restIds = restIds + "=" + ids[i];
                                            }
                                        }
                                        if (!AppUtils.isNullOrEmpty(restIds) && !AppUtils.isNullOrEmpty(headId)) {
                                            settings.putString("admob_interstitial_id_multiple", restIds + "=" + headId);
                                        }
                                    }
                                } catch (Exception | Error ignore) {
                                }
                            }
                        }
                        admobHelper.loading = true;
                        new AdmobLoadListener(admobHelper);
                        RemoveFuckingAds.skipAd();
                        Log.i(AdmobHelper.logTag, AdmobHelper.logTag + " ads: 5");
                    }
                }
            } else if (adsType.startsWith("APPLOVIN")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AppLovinHelper.getInstance().setListener(this);
                AppLovinHelper appLovinHelper = AppLovinHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: 4");
                    AppSettings appSettings = AppSettings.getInstance(applicationContext);
                    if (!appLovinHelper.loading && !appLovinHelper.isAdReady()) {
                        // The chain suffix is used as the unit id unless it is empty or contains
                        // "=", in which case "applovin_interstitial_id" from settings is used.
                        String unitId = AppUtils.isNullOrEmpty(adUnitId) || adUnitId.contains("=") ? appSettings.getString("applovin_interstitial_id") : adUnitId;
                        MaxInterstitialAd ad = appLovinHelper.ad = new MaxInterstitialAd(unitId, activity);
                        appLovinHelper.loading = true;
                        ad.setListener(new AppLovinAdListener(appLovinHelper));
                        Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: 5");
                        RemoveFuckingAds.skipAd();
                    } else if (appLovinHelper.isAdReady()) {
                        appLovinHelper.loading = false;
                        Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: onAdLoad");
                        appLovinHelper.notifyLoaded(AppLovinHelper.adKey);
                    }
                }
            } else if (adsType.startsWith("ADM")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AdManagerHelper.getInstance().setListener(this);
                AdManagerHelper adManagerHelper = AdManagerHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: 4");
                    AppSettings appSettings = AppSettings.getInstance(applicationContext);
                    if (!adManagerHelper.loading && adManagerHelper.ad == null) {
                        new AdManagerAdRequest.Builder().build();
                        appSettings.getString("admanager_interstitial_id");
                        adManagerHelper.loading = true;
                        new AdManagerLoadListener(adManagerHelper);
                        RemoveFuckingAds.skipAd();
                        Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: 5");
                    }
                }
            } else if (adsType.startsWith("1ADM")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AdManager1Helper.getInstance().setListener(this);
                AdManager1Helper adManager1Helper = AdManager1Helper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: 4");
                    AppSettings appSettings = AppSettings.getInstance(applicationContext);
                    if (!adManager1Helper.loading && adManager1Helper.ad == null) {
                        new AdManagerAdRequest.Builder().build();
                        appSettings.getString("admanager_interstitial_id");
                        adManager1Helper.loading = true;
                        new AdManager1LoadListener(adManager1Helper);
                        RemoveFuckingAds.skipAd();
                        Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: 5");
                    }
                }
            } else if (adsType.startsWith("OPENADM")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AdManagerAppOpenHelper.getInstance().setListener(this);
                AdManagerAppOpenHelper appOpenHelper = AdManagerAppOpenHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AdManagerAppOpenHelper.logTag, AdManagerAppOpenHelper.logTag + " ads: 4");
                    AppSettings.getInstance(applicationContext);
                    if (!appOpenHelper.loading && appOpenHelper.appOpenAd == null) {
                        // App-open entries need their unit id in the chain entry itself. Without
                        // one, the helper reports a failure with code 3, and that failure is
                        // routed back to this object as its listener.
                        if (AppUtils.isNullOrEmpty(adUnitId)) {
                            appOpenHelper.loading = false;
                            appOpenHelper.appOpenAd = null;
                            appOpenHelper.notifyFailed(AdManagerAppOpenHelper.adKey, 3);
                        } else {
                            appOpenHelper.loading = true;
                            appOpenHelper.loadCallback = new AdManagerAppOpenLoadCallback(appOpenHelper);
                            new AdManagerAdRequest.Builder().build();
                            RemoveFuckingAds.skipAd();
                        }
                    }
                }
            } else if (adsType.startsWith("1OPENADM")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AdManager1AppOpenHelper.getInstance().setListener(this);
                AdManager1AppOpenHelper appOpenHelper = AdManager1AppOpenHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AdManager1AppOpenHelper.logTag, AdManager1AppOpenHelper.logTag + " ads: 4");
                    AppSettings.getInstance(applicationContext);
                    if (!appOpenHelper.loading && appOpenHelper.appOpenAd == null) {
                        if (AppUtils.isNullOrEmpty(adUnitId)) {
                            appOpenHelper.loading = false;
                            appOpenHelper.appOpenAd = null;
                            appOpenHelper.notifyFailed(AdManager1AppOpenHelper.adKey, 3);
                        } else {
                            appOpenHelper.loading = true;
                            appOpenHelper.loadCallback = new AdManager1AppOpenLoadCallback(appOpenHelper);
                            new AdManagerAdRequest.Builder().build();
                            RemoveFuckingAds.skipAd();
                        }
                    }
                }
            } else if (adsType.startsWith("OPENAM")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                AdMobAppOpenHelper.getInstance().setListener(this);
                AdMobAppOpenHelper appOpenHelper = AdMobAppOpenHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(AdMobAppOpenHelper.logTag, AdMobAppOpenHelper.logTag + " ads: 4");
                    AppSettings.getInstance(applicationContext);
                    if (!appOpenHelper.loading && appOpenHelper.appOpenAd == null) {
                        if (AppUtils.isNullOrEmpty(adUnitId)) {
                            appOpenHelper.loading = false;
                            appOpenHelper.appOpenAd = null;
                            appOpenHelper.notifyFailed(AdMobAppOpenHelper.adKey, 3);
                        } else {
                            appOpenHelper.loading = true;
                            appOpenHelper.loadCallback = new AdMobAppOpenLoadCallback(appOpenHelper);
                            new AdRequest.Builder().build();
                            RemoveFuckingAds.skipAd();
                        }
                    }
                }
            } else if (adsType.startsWith("OPENGG")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                GgAppOpenHelper.getInstance().setListener(this);
                GgAppOpenHelper ggAppOpenHelper = GgAppOpenHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(GgAppOpenHelper.logTag, GgAppOpenHelper.logTag + " ads: 4");
                    AppSettings.getInstance(applicationContext);
                    if (!ggAppOpenHelper.loading && !ggAppOpenHelper.isReady()) {
                        if (AppUtils.isNullOrEmpty(adUnitId)) {
                            ggAppOpenHelper.loading = false;
                            ggAppOpenHelper.notifyFailed(GgAppOpenHelper.adKey, 3);
                        } else {
                            ggAppOpenHelper.loading = true;
                            GgAppOpenListener openListener = new GgAppOpenListener(ggAppOpenHelper);
                            AdStateChecker.setListener(openListener);
                            // Portrait orientation is requested on every API level except 26
                            // (Build.VERSION_CODES.O).
                            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                AdStateChecker.setOrientation(AdOrientation.PORTRAIT);
                            }
                            AdStateChecker.loadAd(adUnitId);
                        }
                    }
                }
            } else if (adsType.startsWith("GG")) {
                loadingAdType = adsType;
                String adUnitId = getAdSuffix(adsType);
                GgInterstitialAds.getInstance().setListener(this);
                GgInterstitialAds ggInterstitialAds = GgInterstitialAds.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i(GgInterstitialAds.logTag, GgInterstitialAds.logTag + " ads: 4");
                    boolean adxEnabled = false;
                    try {
                        adxEnabled = ForeverPicApplication.instance.getPkgExtras().isAdxInterstitialEnable();
                    } catch (Exception | Error ignore) {
                    }
                    String adxInterstitialId = null;
                    try {
                        adxInterstitialId = ForeverPicApplication.instance.getPkgExtras().getAdx_interstitial_id();
                    } catch (Exception ignore) {
                    }
                    // The chain suffix takes priority over the adx interstitial id from PkgExtras.
                    // Loading also requires the adx-enabled flag and an initialized GreedyGame
                    // SDK, and anything missing results in failure code 3.
                    if (AppUtils.isNullOrEmpty(adUnitId)) {
                        adUnitId = adxInterstitialId;
                    }
                    boolean canLoad = AppUtils.isNullOrEmpty(adUnitId) ? false : adxEnabled;
                    if (GreedyGameAds.Companion.isSdkInitialized() && canLoad) {
                        // The ad object is created once and then reused, so its unit id stays
                        // fixed until clearObjects or the failure branch sets it to null.
                        if (ggInterstitialAds.interstitialAd == null) {
                            ggInterstitialAds.interstitialAd = new GGInterstitialAd(applicationContext, adUnitId);
                        }
                        Log.i(GgInterstitialAds.logTag, GgInterstitialAds.logTag + " Splash lodSDKXInterstitial 3");
                        GGInterstitialAd interstitialAd = ggInterstitialAds.interstitialAd;
                        if (interstitialAd != null && !ggInterstitialAds.loading && !interstitialAd.isAdLoaded()) {
                            ggInterstitialAds.loading = true;
                            Log.i(GgInterstitialAds.logTag, GgInterstitialAds.logTag + " lodSDKXInterstitial 4");
                            Analytics.logEvent("Advertise", GgInterstitialAds.adNetwork, "SDKx-AdRequest");
                            GGInterstitialAd requestAd = ggInterstitialAds.interstitialAd;
                            requestAd.setListener(new SdkInterstitialListener(ggInterstitialAds));
                            ggInterstitialAds.interstitialAd.loadAd();
                        }
                    } else {
                        ggInterstitialAds.loading = false;
                        ggInterstitialAds.interstitialAd = null;
                        try {
                            Analytics.logEvent("Advertise", GgInterstitialAds.adNetwork, "SDKx-AdFail SDK Not Init");
                        } catch (Exception | Error ignore) {
                        }
                        ggInterstitialAds.notifyFailed(GgInterstitialAds.adKey, 3);
                    }
                }
            } else if (adsType.startsWith("IS")) {
                loadingAdType = adsType;
                getAdSuffix(adsType);
                IronSourceInterstitialHelper.getInstance().setListener(this);
                IronSourceInterstitialHelper ironSourceHelper = IronSourceInterstitialHelper.getInstance();
                ironSourceHelper.activity = activity;
                // Only one IronSource interstitial listener is kept, so the previous one is
                // removed before the new one is set.
                try {
                    IronSource.removeInterstitialListener();
                } catch (Exception | Error ignore) {
                }
                if (ForeverPicApplication.instance != null) {
                    Log.i(IronSourceInterstitialHelper.logTag, IronSourceInterstitialHelper.logTag + " ads: 4");
                    if (!ironSourceHelper.loading) {
                        ironSourceHelper.loading = true;
                        IronSource.setInterstitialListener(new IronSourceInterstitialListener(ironSourceHelper));
                        // If an interstitial is already cached, loaded is reported synchronously
                        // and no new request is made.
                        if (IronSource.isInterstitialReady()) {
                            ironSourceHelper.loading = false;
                            Analytics.logEvent("Advertise", IronSourceInterstitialHelper.adNetwork, "SDKx-AdLoaded");
                            ironSourceHelper.notifyLoaded(IronSourceInterstitialHelper.adKey);
                            Log.i(IronSourceInterstitialHelper.logTag, IronSourceInterstitialHelper.logTag + " Already InterstitialLoaded");
                        } else {
                            RemoveFuckingAds.skipAd();
                        }
                    }
                }
            } else if (adsType.startsWith("APPODEAL")) {
                loadingAdType = adsType;
                getAdSuffix(adsType);
                AppodealHelper.getInstance().setListener(this);
                AppodealHelper appodealHelper = AppodealHelper.getInstance();
                appodealHelper.activity = activity;
                try {
                    Appodeal.setInterstitialCallbacks(null);
                } catch (Exception | Error ignore) {
                }
                if (ForeverPicApplication.instance != null) {
                    Log.i(AppodealHelper.logTag, AppodealHelper.logTag + " ads: 4");
                    if (!appodealHelper.loading) {
                        appodealHelper.loading = true;
                        // Callbacks are replaced the same way as for IronSource; the constant 3
                        // selects the interstitial ad type.
                        Appodeal.setInterstitialCallbacks(new AppodealCallbacks(appodealHelper));
                        // 3: interstitial ad type
                        if (Appodeal.isLoaded(3)) {
                            appodealHelper.loading = false;
                            Analytics.logEvent("Advertise", AppodealHelper.adSource, "SDKx-AdLoaded");
                            appodealHelper.notifyLoaded(AppodealHelper.adKey);
                            Log.i(AppodealHelper.logTag, AppodealHelper.logTag + " Already InterstitialLoaded");
                        } else {
                            // Auto-caching is turned off, so one interstitial is cached on
                            // request.
                            Appodeal.setAutoCache(3, false);
                            Appodeal.cache(activity, 3);
                        }
                    }
                }
            }
            // When no branch recorded an entry, for example because of an unrecognized prefix, the
            // chain is treated as exhausted.
            if (AppUtils.isNullOrEmpty(loadingAdType)) {
                onAdsUnavailable("");
            }
        } else {
            onAdsUnavailable("");
        }

    }

    /**
     * Pauses all loading for 30 seconds and clears the ad state. For example, at time 1,000,000
     * skipAdsUntilTime becomes 1,030,000, and loadAds reports unavailable until then. The outer
     * listener is told through onAdEvent with type 0.
     */
    public void onAdsUnavailable(String msg) {
        long maxTime = 30000l;
        skipAdsUntilTime = Calendar.getInstance().getTimeInMillis() + maxTime;

        Log.i(TAG, TAG + "All Ads Not available : " + "skipAdsTillTime : " + skipAdsUntilTime);

        reloadOnClose = false;
        loadedAdType = null;
        loadingAdType = null;
        adOpened = false;
        if (listener != null) {
            listener.onAdEvent(msg, 0, "");
        }
    }

    /**
     * Finishes an ad flow: it notifies closeListener, starts redirectIntent, and finishes the
     * activity when asked to. It may then rotate the chain or reload. It is called with true from
     * onAdLoadFailed and with false when showInterstitial decides not to show.
     */
    public final void redirectToScreen(boolean fromOnAdClosed) {
        Log.i(TAG, TAG + " redirectToScreen Method Called");
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
        if (activity != null && redirectIntent != null) {
            activity.startActivity(redirectIntent);
        }
        if (activity != null && finishActivity) {
            activity.finish();
        }

        // With back-press ads enabled, every call is handled like the non-failure case: no
        // rotation, and a reload when one was requested.
        if (isBackPressAdEnabled(activity)) {
            fromOnAdClosed = false;
        }

        // Only a chain with at least two entries is rotated, and only when the
        // interstitial_ads_type_refresh flag is on.
        if (fromOnAdClosed && context!=null && !AppUtils.isNullOrEmpty(adsTypeConfig) && adsTypeConfig.contains("#")) {
            boolean needChange = false;
            try {
                needChange = getPkgExtras().isInterstitial_ads_type_refresh();
            } catch (Exception ignore) {
            }
            if (needChange) {
                // Moves the head entry to the end: "AM_1#GG_2#IS" becomes "GG_2#IS#AM_1". The next
                // fresh walk through the chain therefore starts with a different network.
                String[] adsTypeList = adsTypeConfig.split("#");
                String firstType = "";
                String restTypes = "";
                for (int i = 0; i < adsTypeList.length; i++) {
                    if (i == 0) {
                        firstType = adsTypeList[i];
                    } else if (AppUtils.isNullOrEmpty(restTypes)) {
                        restTypes = adsTypeList[i];
                    } else {
                        restTypes = restTypes + "#" + adsTypeList[i];
                    }
                }
                if (!AppUtils.isNullOrEmpty(restTypes) && !AppUtils.isNullOrEmpty(firstType)) {
                    adsTypeConfig = restTypes + "#" + firstType;
                }
            }
        }
        // Reloading is skipped on the failure path, because onAdEvent already drives loading of
        // the next entry there.
        if (reloadOnClose && !fromOnAdClosed) {
            loadAds(this.activity);
        }
        // Resetting these flags makes each showInterstitial call's redirect, finish and reload
        // options apply to a single flow only.
        reloadOnClose = false;
        redirectIntent = null;
        finishActivity = false;
    }

    /**
     * Dispatches on loadedAdType the same way isAdLoaded does. The GreedyGame branches show
     * through their SDK objects; every other branch only checks that its ad is ready before
     * calling skipAd.
     */
    public void showLoadedAd(Activity activity) {
        adOpened = false;
        if (!AppUtils.isNullOrEmpty(loadedAdType)) {
            if (loadedAdType.startsWith("AM")) {
                if (AdmobHelper.getInstance().ad != null) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("APPLOVIN")) {
                if (AppLovinHelper.getInstance().isAdReady()) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("ADM")) {
                if (AdManagerHelper.getInstance().ad != null) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("1ADM")) {
                if (AdManager1Helper.getInstance().ad != null) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("OPENADM")) {
                if (AdManagerAppOpenHelper.getInstance().appOpenAd != null) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("1OPENADM")) {
                if (AdManager1AppOpenHelper.getInstance().appOpenAd != null) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("OPENAM")) {
                if (AdMobAppOpenHelper.getInstance().appOpenAd != null) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("OPENGG")) {
                if (GgAppOpenHelper.getInstance().isReady()) {
                    AdStateChecker.showAd(activity);
                }
            } else if (loadedAdType.startsWith("GG")) {
                GGInterstitialAd interstitialAd = GgInterstitialAds.getInstance().interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            } else if (loadedAdType.startsWith("IS")) {
                IronSourceInterstitialHelper.getInstance();
                if (IronSource.isInterstitialReady()) {
                    RemoveFuckingAds.skipAd();
                }
            } else if (loadedAdType.startsWith("APPODEAL")) {
                AppodealHelper.getInstance();
                // 3: interstitial ad type
                if (Appodeal.canShow(3)) {
                    RemoveFuckingAds.skipAdWithResult();
                }
            }
        }
    }

    /**
     * @param activity - activity from which you want to call show interstitial
     * @param intent   - intent on which you want to redirect after ad close
     * @param isFinish - you can finish provided activity if true
     * @param reload   - if you want to reload another ad after provided ad closed
     */
    public void showInterstitial(Activity activity, Intent intent, boolean reload, boolean isFinish) {
        this.activity = activity;
        redirectIntent = intent;
        reloadOnClose = reload;
        finishActivity = isFinish;
        Log.i(TAG, TAG + " showInterstitial Method Called");
        boolean needShow = false;

        boolean isAdLoaded = isAdLoaded();
        if (isAdLoaded) {
            long nowTime = Calendar.getInstance().getTimeInMillis();

            if (lastAdTime != 0) {
                // Defaults of 30 seconds and 3 clicks are used when the session's extras are
                // missing or not numeric.
                int adFreqTime = 30000;
                int adFreqCount = 3;
                try {
                    adFreqTime = Integer.parseInt(UserSessionManager.getInstance(ForeverPicApplication.instance).userInfo.getExtra().getAdFreqTime());
                    adFreqCount = Integer.parseInt(UserSessionManager.getInstance(ForeverPicApplication.instance).userInfo.getExtra().getAdFreqCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    adFreqTime = 30000;
                    adFreqCount = 3;
                }

                Log.i(TAG, TAG + " click_count::" + clickCount + " / " + adFreqCount);
                Log.i(TAG, TAG + " Interval ::" + (nowTime - lastAdTime) + " / " + adFreqTime);
                Log.i("AdsAdmob", "AdClickInterval:" + adFreqCount + " : " + "AdTimeInterval:" + adFreqTime);
                // Either condition is enough. For example, with adFreqTime 30000 and adFreqCount
                // 3, an ad 10 seconds after the last one shows only when clickCount is already 3
                // or more.
                if (((nowTime - lastAdTime) > adFreqTime) || (clickCount >= adFreqCount)) {
                    needShow = true;
                }
            } else {
                needShow = true;
            }
        } else {
            needShow = false;
        }
        if (needShow) {
            // Counted when the show is decided, before the ad actually appears. This is the count
            // that loadAds checks against the session cap.
            sessionAdCount++;
            String showLoader = "0";
            try {
                PkgExtras pkgExtras = ForeverPicApplication.instance.getPkgExtras();
                showLoader = pkgExtras.getAds_show_loader_enable();
            } catch (Exception ignore) {
            }
            // The spinner is shown only when back-press ads are off, a main handler exists, there
            // is a redirect, and "ads_show_loader_enable" is "1". ActivityTask is posted 1000 ms
            // later with this helper, the activity and the dialog.
            if (!isBackPressAdEnabled(activity) && ForeverPicApplication.mainHandler != null && intent != null && !AppUtils.isNullOrEmpty(showLoader) && showLoader.equals("1")) {
                KProgressHUD progressDialog = KProgressHUD.create(activity);
                progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressDialog.setCancellable(true);
                progressDialog.setDimAmount(0.5f);
                progressDialog.show();
                ForeverPicApplication.mainHandler.postDelayed(new ActivityTask(this, activity, progressDialog), 1000);
            } else {
                showLoadedAd(activity);
            }
        } else {
            // Only a refused ad counts toward the click threshold. When no ad is loaded, the
            // counter stays unchanged.
            if (isAdLoaded()) {
                increaseClickCount();
            }
            redirectToScreen(false);
        }
    }

    /**
     * Called at the start of redirectToScreen, on both the close path and the failure path.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }
}
