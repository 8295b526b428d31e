/*
 * Chooses a native-ad source from the remote package extras, loads ads from it, and splices them
 * into content lists. loadAds works through the static instance and picks one of three chains. The
 * multi-id AdMob chain falls back to the single-id chain, which falls back to the ADx (GreedyGame)
 * prefetch. Each AdMob chain walks a "#"-separated id list one index per callback, and
 * loadAttempts plus the show count decide when it stops. A chain that ends with ads sets adsType
 * (1 multi, 4 single, 3 ADx) and calls every NativeAdsListener. The insertAdsInto methods read
 * adsType and the cached ads to build a new list with ad rows in it.
 */
package app.ads.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.adsetup.mediation.facebook.options.FacebookNativeOptions;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import app.network.request2.UserSessionManager;
import app.db.AppSettings;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import com.facebook.ads.NativeAdsManager;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.greedygame.core.GreedyGameAds;

import java.util.ArrayList;
import java.util.List;

import com.greedygame.core.interfaces.PrefetchAdsListener;
import com.greedygame.core.models.general.AdLoadError;
import com.greedygame.core.models.general.AdUnit;

import org.jetbrains.annotations.NotNull;

import remove.fucking.ads.RemoveFuckingAds;

/**
 * Most static helpers reach this state through the static instance, while the two continue methods
 * take the instance as a parameter, so every path acts on one object.
 */
public class NativeAdManager {

    /**
     * Shared singleton, assigned outside this class. loadAds does nothing while it is null. The
     * show-count and frequency getters catch the resulting exception and use their defaults.
     */
    public static NativeAdManager instance;
    /**
     * Set to true at the very start of loadAds, before any gate is checked. A call made while ads
     * are disabled still blocks every later call on the same instance.
     */
    public boolean loadStarted = false;
    public Context context;
    /**
     * 0 until a chain finishes. After that it is 1 for multi AdMob, 4 for single AdMob or 3 for
     * ADx, and the insertAdsInto methods pick their branch from it.
     */
    public int adsType = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. The ADx
     * completion posts its adsType write and listener calls there.
     */
    public Handler handler = new Handler();

    /**
     * In every call shown here the fbAds argument is null, and adType is 1, 3 or 4, matching the
     * adsType just set.
     */
    public interface NativeAdsListener {
        void onNativeAdsUpdated(NativeAdsManager fbAds, int adType);
    }

    /**
     * Called in index order each time a chain finishes with at least one ad or an ADx prefetch
     * succeeds.
     */
    public ArrayList<NativeAdsListener> listeners = new ArrayList<>();

    /**
     * Filled by loadMultiAdmobAt callbacks and cleared only by loadAds before a new multi chain
     * starts, so it holds at most the ads from one chain.
     */
    public ArrayList<NativeAd> admobMultiAds = new ArrayList<>();
    /**
     * Becomes true with the first multi ad and is never reset here. The Loaded analytics event is
     * therefore logged once, and the insert methods use this flag as a guard.
     */
    public boolean admobMultiLoaded = false;
    public ArrayList<NativeAd> admobSingleAds = new ArrayList<>();
    public boolean admobSingleLoaded = false;
    /**
     * Counts finished requests, loaded or failed, in the running chain. It is reset to 0 when a
     * chain starts and forced to the show count when the id list runs out, which ends the chain.
     */
    public int loadAttempts = 0;

    public NativeAdManager(Context context) {
        this.context = context;
        loadStarted = false;
    }

    /**
     * Static, so one value is shared by every instance. Only a positive value is served from the
     * cache.
     */
    public static int showCountCache = -1;

    /**
     * Reads the count from the user extras and falls back to 3 on a negative value or any
     * exception. For example, extras returning 5 caches 5 for good. A 0 from extras is returned
     * but fetched again on the next call, because the cache check needs a value above 0.
     */
    public int getShowCount() {
        if (showCountCache > 0) {
            return showCountCache;
        }
        try {
            showCountCache = NativeAdManager.instance.getUserExtras().getNativeAdsShowCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showCountCache < 0) {
            showCountCache = 3;
        }
        return showCountCache;
    }

    /**
     * Same caching rule as showCountCache: static, and only a positive value short-circuits the
     * lookup.
     */
    public static int frequencyCache = -1;

    /**
     * Returns the number of list items between ads. A missing instance or a failing lookup leaves
     * the cache at -1, which becomes 12. A 0 is returned as is and read again on every later call.
     */
    public static int getFrequency() {

        if (frequencyCache > 0) {
            return frequencyCache;
        }
        try {
            frequencyCache = NativeAdManager.instance.getUserExtras().getNativeAdsFrequencyCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (frequencyCache < 0) {
            frequencyCache = 12; //Default if nothing given
        }
        return frequencyCache;
    }

    /**
     * Returns 0 before the singleton exists, and the insert methods treat 0 as "no ads".
     */
    public static int getAdsType() {
        if (NativeAdManager.instance != null) {
            return NativeAdManager.instance.adsType;
        }
        return 0;
    }

    /******** ADS CONTROLS *********/
    public static boolean canShowAds() {
        try {

            if (!ForeverPicApplication.isAdsEnabled()) {//Global Control
                return false;
            }

            // Only the string "0", in any letter case, switches native ads off. A null or empty
            // flag leaves them active.
            if (!TextUtils.isEmpty(ForeverPicApplication.instance.getPkgExtras().getIsNativeAdsActive()) &&
                    ForeverPicApplication.instance.getPkgExtras().getIsNativeAdsActive().equalsIgnoreCase("0")) {//Not Active
                return false;
            }

            if (!ForeverPicApplication.canShowNativeAd()) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /******** END ADS CONTROLS *********/

    public static void loadAds() {

        if (NativeAdManager.instance != null) {
            if (NativeAdManager.instance.loadStarted) {
                return;
            }
            // Set before the enable checks below, so an early return on disabled ads still counts
            // as started.
            NativeAdManager.instance.loadStarted = true;

            String adsType;
            if (!ForeverPicApplication.isAdsEnabled()) {
                return;
            }
            if (!TextUtils.isEmpty(ForeverPicApplication.instance.getPkgExtras().getIsNativeAdsActive()) &&
                    ForeverPicApplication.instance.getPkgExtras().getIsNativeAdsActive().equalsIgnoreCase("0")) {//Not Active
                return;
            }
            adsType = null;
            try {
                // Only the part before the first "#" names the source; "ADM#x" gives "ADM". A null
                // extras object or type throws, is ignored, and leaves adsType null, which sends
                // control to the multi-ad branch.
                adsType = ForeverPicApplication.instance.getPkgExtras().getNative_ads_type().split("#")[0];
            } catch (Exception e) {
            }
            if (!AppUtils.isNullOrEmpty(adsType)) {
                if (adsType.equals("ADM")) {
                    instance.loadSingleAdmob();
                    return;
                } else if (adsType.equals("GG")) {
                    instance.loadAdxAds();
                    return;
                }
            }
            //Multi Ads
            if (!AppUtils.isNetworkAvailable(instance.context)) {
                if (Constants.isAdxOnly) {
                    instance.loadAdxAds();
                }
            } else {
                // Remote switch that sends both native and banner slots to ADx. A failing lookup
                // counts as false.
                boolean forceAdxFirst = false;
                try {
                    forceAdxFirst = ForeverPicApplication.instance.getPkgExtras().isShowAdxOnlyForNativeAndBanner();
                } catch (Exception e) {
                }
                if (forceAdxFirst || Constants.isAdxOnly) {
                    instance.loadAdxAds();
                } else {
                    // The network is checked again before the multi chain starts; if it has gone
                    // away in between, ADx is tried instead.
                    if (AppUtils.isNetworkAvailable(instance.context)) {
                        // The list is cleared and attempts reset here, so loadMultiAdmobAt(0)
                        // starts a clean chain.
                        instance.admobMultiAds.clear();
                        instance.loadAttempts = 0;
                        instance.loadMultiAdmobAt(0);
                    } else {
                        instance.loadAdxAds();
                    }
                }
            }
        }
    }

    /**
     * Any failure, such as a missing session or user info, gives a fresh PkgExtras, so callers
     * never get null from this method.
     */
    public PkgExtras getUserExtras() {
        try {
            UserSessionManager sessionManager = UserSessionManager.getInstance(context);
            return sessionManager.userInfo.getExtra();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PkgExtras();
    }

    /**
     * Resets attempts and the single-ad list before index 0 so the stop test in continueSingleLoad
     * starts from zero. Without a network it goes straight to ADx.
     */
    public void loadSingleAdmob() {
        if (AppUtils.isNetworkAvailable(this.context)) {
            loadAttempts = 0;
            admobSingleAds.clear();
            loadSingleAdmobAt(0);
        } else {
            loadAdxAds();
        }
    }


    /**
     * Needs the application instance, its extras and the ADx-native switch. With an empty id
     * string nothing is requested and no listener is called.
     */
    public void loadAdxAds() {
        if (ForeverPicApplication.instance != null
                && ForeverPicApplication.instance.getPkgExtras() != null
                && ForeverPicApplication.instance.getPkgExtras().isAdxNativeEnable()) {
            String adxId = null;
            try {
                adxId = ForeverPicApplication.instance.getPkgExtras().getAdx_native_id();
            } catch (Exception | Error ee) {
            }
            if (AppUtils.isNullOrEmpty(adxId)) {
                return;
            }

            Analytics.logEvent("ADx Ads", "Native Ads", "ADx Request");
            // Each "#"-separated id becomes one AdUnit; "u1#u2" asks the SDK to prefetch two units
            // in one call.
            String[] arrIds = adxId.split("#");
            AdUnit[] adUnits = new AdUnit[arrIds.length];
            for (int i = 0; i < arrIds.length; i++) {
                adUnits[i] = new AdUnit(arrIds[i], AdUnit.UnitType.NATIVE_OR_BANNER);
            }
            // Prefetch callbacks arrive per unit, followed by a completion call. The anonymous
            // listener keeps its own tally across them.
            GreedyGameAds.Companion.prefetchAds(new PrefetchAdsListener() {
                // Number of units prefetched in this request.
                public int count = 0;
                // The prefetched unit ids joined with "#" in callback order; the first id goes in
                // without a separator.
                public String adunit = "";
                // Set once any ad unit fails, so the stored id list gets replaced by the working ones
                public boolean isRemoved = false;
                @Override
                public void onAdPrefetched(String unitId) {
                    if (AppUtils.isNullOrEmpty(adunit)) {
                        adunit = unitId;
                    } else {
                        adunit = adunit + "#" + unitId;
                    }
                    Log.i("onAdPrefetched", "ADX onAdPrefetched :: " + unitId + " :: " + adunit);
                    count++;
                }
                @Override
                public void onPrefetchComplete() {
                    Log.i("onAdPrefetched", "ADX onPrefetchComplete :: " + count);
                    Analytics.logEvent("ADx Ads", "Native Ads", "ADx Loaded");
                    // With no successful unit, adsType stays as it was and listeners are not
                    // called.
                    if (count > 0 && !AppUtils.isNullOrEmpty(adunit)) {

                        // If any unit failed, the ids that worked replace the stored ADx id in the
                        // user extras. For example, with "a#b#c" and b failing, "a#c" is stored.
                        if(isRemoved){
                            Log.i("onAdPrefetched", "ADX onAdUnitUpdated :: " + adunit);
                            getUserExtras().setAdx_native_id(adunit);
                        }else{
                            Log.i("onAdPrefetched", "ADX onAdUnit Same");
                        }

                        // Posted so that the adsType write and the listener calls run on the
                        // handler's thread, not the prefetch callback thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adsType = 3;
                                if (listeners != null) {
                                    for (int a = 0; a < listeners.size(); a++) {
                                        listeners.get(a).onNativeAdsUpdated(null, 3);
                                    }
                                }
                            }
                        });

                    }
                }


                @Override
                public void onAdPrefetchFailed(@NotNull String unitId, @NotNull AdLoadError adError) {
                    isRemoved = true;
                    Log.i("onAdPrefetched", "ADX onAdPrefetchFailed :: "+unitId);
                    try {
                        Analytics.logEvent("ADx Ads", "Native Ads", "Fail : " + adError.toString());

                    } catch (Exception | Error e) {
                    }
                }

            }, adUnits);
        }
    }

    /**
     * Handles one step of the single-ad chain for the id at index. The loaded and failed callbacks
     * both call continueSingleLoad, which decides whether to move to index + 1.
     */
    public final void loadSingleAdmobAt(final int index) {

        String admobIds;
        // Reads the stored ad-manager ids. If there are none, the chain skips AdMob and goes to
        // ADx.
        admobIds = AppSettings.getInstance(this.context).getString("admanager_native_id");
        if (AppUtils.isNullOrEmpty(admobIds)) {
            loadAdxAds();
            return;
        }
        String[] arrIds = admobIds.split("#");

        String adsId = null;
        try {
            adsId = arrIds[index];
        } catch (Exception e) {
        }
        // An index past the end of the list lands here with a null id. Forcing loadAttempts to the
        // show count makes continueSingleLoad finish the chain rather than ask for index + 1. With
        // ids "a#b" and a show count of 3, index 2 ends it.
        if (AppUtils.isNullOrEmpty(adsId)) {
            loadAttempts = getShowCount();
            continueSingleLoad(NativeAdManager.this, index);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(this.context, adsId);

        // Each loaded ad is kept, and a chain can collect more ads than ids if the show count
        // allows it.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                int loadedCount = admobSingleAds.size();
                int showCount = getShowCount();
                if (!admobSingleLoaded) {
                    Analytics.logEvent("Ads", "Native Ads", "Admob Native Loaded");
                }
                admobSingleLoaded = true;
                admobSingleAds.add(nativeAd);

                // Here adsType is set only when the list size exactly equals the show count.
                // continueSingleLoad sets it again once the stop test passes.
                if (admobSingleAds.size() == getShowCount()) {
                    adsType = 4;
                }
                // A success counts as an attempt, so the chain stops after show-count requests
                // whether they succeed or fail.
                loadAttempts++;
                continueSingleLoad(NativeAdManager.this, index);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            // A new listener is created for each index, so a failure is logged at most once per
            // id.
            public boolean failLogged = false;
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                loadAttempts++;
                if(!failLogged){
                    failLogged = true;
                    try {
                        Analytics.logEvent("Ads", "Native Ads", "Admob Native Fail : " + adError.toString());
                    } catch (Exception e) {
                    }
                }
                // A failure also moves the chain on, so one bad id does not stall it.
                continueSingleLoad(NativeAdManager.this, index);
            }
        };
        builder.withAdListener(adListener).build();

        // The request carries a Facebook-adapter extras bundle with the native_banner flag, which
        // the mediation adapter reads.
        final AdManagerAdRequest.Builder requestBuilderBase = new AdManagerAdRequest.Builder();
        Bundle networkExtras = new Bundle();
        networkExtras.putBoolean("native_banner", FacebookNativeOptions.nativeBanner);
        requestBuilderBase.addNetworkExtrasBundle(FacebookAdapter.class, networkExtras);

        requestBuilderBase.build();
        RemoveFuckingAds.blockAdRequest();
    }


    /**
     * Stop test for the single chain. It ends when the list reaches the show count or the attempts
     * do. An empty result falls back to ADx; otherwise adsType becomes 4 and every listener is
     * told. With a show count of 3 and two failures followed by one success, it ends at 3 attempts
     * and reports 4.
     */
    public static void continueSingleLoad(final NativeAdManager instance, int index){

        if (instance.admobSingleAds != null && (instance.admobSingleAds.size() >= instance.getShowCount() || instance.loadAttempts >= instance.getShowCount())) {
            if (instance.admobSingleAds == null || instance.admobSingleAds.size() == 0) {
                instance.loadAdxAds();
            } else {
                instance.adsType = 4;
                if (instance.listeners != null) {
                    for (int a = 0; a < instance.listeners.size(); a++) {
                        instance.listeners.get(a).onNativeAdsUpdated(null, 4);
                    }
                }
            }
        } else {
            // Not done yet, so the next id in the list is requested.
            instance.loadSingleAdmobAt(index + 1);
        }
    }


    /**
     * Same step logic as loadSingleAdmobAt, but over the multi-ad id list. Its results go into
     * admobMultiAds and are reported as type 1.
     */
    public final void loadMultiAdmobAt(final int index) {

        // With no multi ids, control moves to the single chain, which resets attempts and its own
        // list.
        String admobIds = AppSettings.getInstance(this.context).getString("admob_native_id_multiple");
        if (AppUtils.isNullOrEmpty(admobIds)) {
            loadSingleAdmob();
            return;
        }
        String[] arrIds = admobIds.split("#");

        String adsId = null;
        try {
            adsId = arrIds[index];
        } catch (Exception e) {
        }
        // Running past the last id ends the chain the same way as in loadSingleAdmobAt.
        if (AppUtils.isNullOrEmpty(adsId)) {
            loadAttempts = getShowCount();
            continueMultiLoad(NativeAdManager.this, index);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(this.context, adsId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                int loadedCount = admobMultiAds.size();
                int showCount = getShowCount();
                if (!admobMultiLoaded) {
                    Analytics.logEvent("Ads", "Native Ads", "Admob Native Loaded");
                }
                admobMultiLoaded = true;
                admobMultiAds.add(nativeAd);


                // This exact-size check sets type 1 early. continueMultiLoad sets it again when
                // the chain stops.
                if (admobMultiAds.size() == getShowCount()) {
                    adsType = 1;
                }
                loadAttempts++;
                continueMultiLoad(NativeAdManager.this, index);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            public boolean failLogged = false;
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed request counts toward loadAttempts just like a success, so the show
                // count also caps the number of failures.
                super.onAdFailedToLoad(adError);
                loadAttempts++;
                if(!failLogged){
                    failLogged = true;
                    try {
                        Analytics.logEvent("Ads", "Native Ads", "Admob Native Fail : " + adError.toString());
                    } catch (Exception e) {
                    }
                }
                continueMultiLoad(NativeAdManager.this, index);
            }
        };
        builder.withAdListener(adListener).build();

        final AdRequest.Builder requestBuilderBase = new AdRequest.Builder();
        Bundle networkExtras = new Bundle();
        networkExtras.putBoolean("native_banner", FacebookNativeOptions.nativeBanner);
        requestBuilderBase.addNetworkExtrasBundle(FacebookAdapter.class, networkExtras);
        requestBuilderBase.build();

        RemoveFuckingAds.blockAdRequest();
    }


    /**
     * Stop test for the multi chain, with the same thresholds as continueSingleLoad. An empty
     * multi result starts the single chain rather than ADx, so the full fallback order is multi,
     * single, ADx.
     */
    public static void continueMultiLoad(final NativeAdManager instance, int index){

        if (instance.admobMultiAds != null && (instance.admobMultiAds.size() >= instance.getShowCount() || instance.loadAttempts >= instance.getShowCount())) {
            if (instance.admobMultiAds == null || instance.admobMultiAds.size() == 0) {
                instance.loadSingleAdmob();
            } else {
                instance.adsType = 1;
                if (instance.listeners != null) {
                    for (int a = 0; a < instance.listeners.size(); a++) {
                        instance.listeners.get(a).onNativeAdsUpdated(null, 1);
                    }
                }
            }
        } else {
            // The next multi id is requested with the same instance.
            instance.loadMultiAdmobAt(index + 1);
        }
    }


    // Puts an ad after every `frequency` items; user ads (negative ids) are moved to the front.
    public static ArrayList insertAdsIntoHdWalls(int frequency, List<PkgHDWall> originaldata) {
        ArrayList<PkgHDWall> oldWalls = new ArrayList<>(originaldata);
        if (!canShowAds()) {
            return oldWalls;
        }
        // ADx unit ids from the application extras. The ADx branch places these strings themselves
        // in nativeAd; a failing lookup leaves null and skips that branch.
        String[] arrIds;
        try {
            arrIds = ForeverPicApplication.instance.getPkgExtras().getAdx_native_id().split("#");
        } catch (Exception | Error e) {
            arrIds = null;
        }

        // When true, no more ads are added than there are ads available (or ADx ids); for example,
        // two loaded ads mean at most two ad rows.
        boolean isUserHavingAds = false;
        try {
            isUserHavingAds = NativeAdManager.instance.getUserExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {
        }

        int addedAds = 0;
        ArrayList<PkgHDWall> newArray = new ArrayList<>(oldWalls);
        // Read once, so all three branches see the same value. Only the one matching adsType runs.
        int adsType = getAdsType();
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);
        if (adsType == 1) {
            if (NativeAdManager.instance == null || !NativeAdManager.instance.admobMultiLoaded || NativeAdManager.instance.admobMultiAds == null
                    || NativeAdManager.instance.admobMultiAds.size() <= 0) {
                // No AdMob ads loaded
            } else {
                ArrayList<NativeAd> admobMultiAds = NativeAdManager.instance.admobMultiAds;
                // sinceLastNA counts the non-user rows placed since the last ad, and nIndex is the
                // next ad to hand out.
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgHDWall> newAdsArray = new ArrayList<>();
                ArrayList<PkgHDWall> userAds = new ArrayList<>();
                int size = admobMultiAds.size();
                if (size > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgHDWall model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // User rows skip the counter, so they do not shift ad positions among the
                        // other items.
                        if (model != null && !model.isAds && Integer.parseInt(model.getImgId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        // At frequency 0 the first item gets an ad before it, and sinceLastNA
                        // never returns to 0 after that, so only one ad is placed. A negative
                        // frequency places none.
                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < size)) {
                            // A row already marked as an ad at an insertion point is kept rather
                            // than doubled. The index moves one step so the item after it goes in
                            // next, and the ad cursor still advances.
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (size <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgHDWall();
                                model.isAds = true;
                                model.adsType = adsType;
                                // Wrap-around: once every ad has been used, slot 0 is reused and
                                // the cursor is set to 1 so the rotation continues at slot 1.
                                if (size <= nIndex) {
                                    model.nativeAd = admobMultiAds.get(0);
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = admobMultiAds.get(nIndex);
                                    nIndex++;
                                }
                            }
                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                // If every row was a user row, newAdsArray stays empty and the copied list is
                // returned unchanged.
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }


            }
        }


            // Single-ad branch. It repeats the multi logic but rotates admobSingleAds, and only
            // runs when the single chain has loaded ads.
            if (adsType == 4) {
                if (NativeAdManager.instance == null || !NativeAdManager.instance.admobSingleLoaded || NativeAdManager.instance.admobSingleAds == null
                        || NativeAdManager.instance.admobSingleAds.size() <= 0) {
                    // No AdMob ads loaded
                } else {
                    ArrayList<NativeAd> admobSingleAds = NativeAdManager.instance.admobSingleAds;
                    int sinceLastNA = 0;
                    int nIndex = 0;
                    ArrayList<PkgHDWall> newAdsArray = new ArrayList<>();
                    ArrayList<PkgHDWall> userAds = new ArrayList<>();
                    int size = admobSingleAds.size();
                    if (size > 0) {
                        for (int a = 0; a < newArray.size(); a++) {
                            PkgHDWall model = null;
                            try {
                                model = newArray.get(a);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (model != null && !model.isAds && Integer.parseInt(model.getImgId()) < 0) {//User Ads Found
                                userAds.add(model);
                                continue;
                            }

                            if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < size)) {
                                if (model != null && model.isAds) {
                                    a = a + 1;
                                    if (size <= nIndex) {
                                        nIndex = 1;
                                    } else {
                                        nIndex++;
                                    }
                                } else {
                                    model = new PkgHDWall();
                                    model.isAds = true;
                                    model.adsType = adsType;
                                    if (size <= nIndex) {
                                        model.nativeAd = admobSingleAds.get(0);
                                        nIndex = 1;
                                    } else {
                                        model.nativeAd = admobSingleAds.get(nIndex);
                                        nIndex++;
                                    }
                                }
                                addedAds++;
                                newAdsArray.add(model);
                                sinceLastNA = 0;

                            }
                            sinceLastNA++;
                            newAdsArray.add(newArray.get(a));

                        }
                    }
                    if (newAdsArray.size() > 0) {
                        newArray.clear();
                        if (userAds.size() > 0) {
                            newArray.addAll(userAds);
                        }
                        newArray.addAll(newAdsArray);
                    }


                }
            }


            // ADx branch. It needs no loaded ad objects, only the configured unit ids, and rotates
            // them as nativeAd values in the same pattern.
            if (adsType == 3) {
                if (arrIds != null && arrIds.length > 0) {
                    int adsLengths = arrIds.length;
                    int sinceLastNA = 0;
                    int nIndex = 0;
                    ArrayList<PkgHDWall> newAdsArray = new ArrayList<>();
                    ArrayList<PkgHDWall> userAds = new ArrayList<>();
                    if (adsLengths > 0) {
                        for (int a = 0; a < newArray.size(); a++) {
                            PkgHDWall model = null;
                            try {
                                model = newArray.get(a);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (model != null && !model.isAds && Integer.parseInt(model.getImgId()) < 0) {//User Ads Found
                                userAds.add(model);
                                continue;
                            }

                            // The single-time cap here is the number of configured ADx ids, not
                            // the number of ads loaded.
                            if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < adsLengths)) {
                                if (model != null && model.isAds) {
                                    a = a + 1;
                                    if (adsLengths <= nIndex) {
                                        nIndex = 1;
                                    } else {
                                        nIndex++;
                                    }
                                } else {
                                    model = new PkgHDWall();
                                    model.isAds = true;
                                    model.adsType = adsType;
                                    if (adsLengths <= nIndex) {
                                        // Same wrap rule as the AdMob branches, using id 0 and
                                        // then setting the cursor to 1.
                                        model.nativeAd = arrIds[0];
                                        nIndex = 1;
                                    } else {
                                        model.nativeAd = arrIds[nIndex];
                                        nIndex++;
                                    }
                                }

                                addedAds++;
                                newAdsArray.add(model);
                                sinceLastNA = 0;

                            }
                            sinceLastNA++;
                            newAdsArray.add(newArray.get(a));

                        }
                    }
                    if (newAdsArray.size() > 0) {
                        newArray.clear();
                        if (userAds.size() > 0) {
                            newArray.addAll(userAds);
                        }
                        newArray.addAll(newAdsArray);
                    }

                }
            }


        return newArray;
    }

    // Puts an ad after every `frequency` items; user ads (negative ids) are moved to the front.
    public static ArrayList insertAdsIntoCats(int frequency, List<PkgCat> originaldata) {
        ArrayList<PkgCat> oldWalls = new ArrayList<>(originaldata);
        if (!canShowAds()) {
            return oldWalls;
        }

        // A failed ADx id lookup leaves null, and the type-3 branch is then skipped.
        String[] arrIds;
        try {
            arrIds = ForeverPicApplication.instance.getPkgExtras().getAdx_native_id().split("#");
        } catch (Exception | Error ee) {
            arrIds = null;
        }


        int addedAds = 0;
        ArrayList<PkgCat> newArray = new ArrayList<>(oldWalls);
        int adsType = getAdsType();
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);
        // Read after adsType here, but used the same way: it caps inserted ads at the number
        // available.
        boolean isUserHavingAds = false;
        try {
            isUserHavingAds = NativeAdManager.instance.getUserExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {
        }
        // Multi branch: it runs only when admobMultiLoaded is set and the list is non-empty, so
        // type 1 without ads returns the plain copy.
        if (adsType == 1) {
            if (NativeAdManager.instance == null || !NativeAdManager.instance.admobMultiLoaded || NativeAdManager.instance.admobMultiAds == null
                    || NativeAdManager.instance.admobMultiAds.size() <= 0) {
                // No AdMob ads loaded
            } else {
                ArrayList<NativeAd> admobMultiAds = NativeAdManager.instance.admobMultiAds;
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgCat> newAdsArray = new ArrayList<>();
                ArrayList<PkgCat> userAds = new ArrayList<>();
                int size = admobMultiAds.size();
                if (size > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgCat model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Category ids must parse as integers for every row that is not an ad.
                        if (model != null && !model.isAds && Integer.parseInt(model.getCatId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        // The same placement rule as the hd-wall version: an ad goes in once
                        // sinceLastNA reaches frequency, unless the single-time cap is hit.
                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < size)) {
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (size <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgCat();
                                model.isAds = true;
                                model.adsType = adsType;
                                if (size <= nIndex) {
                                    model.nativeAd = admobMultiAds.get(0);
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = admobMultiAds.get(nIndex);
                                    nIndex++;
                                }
                            }
                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }


            }
        }


        // Single-ad branch for categories, guarded by admobSingleLoaded and a non-empty list.
        if (adsType == 4) {
            if (NativeAdManager.instance == null || !NativeAdManager.instance.admobSingleLoaded || NativeAdManager.instance.admobSingleAds == null
                    || NativeAdManager.instance.admobSingleAds.size() <= 0) {
                // No AdMob ads loaded
            } else {
                ArrayList<NativeAd> admobSingleAds = NativeAdManager.instance.admobSingleAds;
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgCat> newAdsArray = new ArrayList<>();
                ArrayList<PkgCat> userAds = new ArrayList<>();
                int size = admobSingleAds.size();
                if (size > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgCat model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (model != null && !model.isAds && Integer.parseInt(model.getCatId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < size)) {
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (size <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgCat();
                                model.isAds = true;
                                model.adsType = adsType;
                                if (size <= nIndex) {
                                    model.nativeAd = admobSingleAds.get(0);
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = admobSingleAds.get(nIndex);
                                    nIndex++;
                                }
                            }
                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }


            }
        }

        // ADx branch for categories. Each ad row carries a unit id string, chosen round-robin from
        // arrIds.
        if (adsType == 3) {
            if (arrIds != null && arrIds.length > 0) {
                int adsLengths = arrIds.length;
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgCat> newAdsArray = new ArrayList<>();
                ArrayList<PkgCat> userAds = new ArrayList<>();
                if (adsLengths > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgCat model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (model != null && !model.isAds && Integer.parseInt(model.getCatId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        // With single-time ads enabled and three ids, at most three category ad
                        // rows are inserted.
                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < adsLengths)) {
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (adsLengths <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgCat();
                                model.isAds = true;
                                model.adsType = adsType;
                                if (adsLengths <= nIndex) {
                                    model.nativeAd = arrIds[0];
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = arrIds[nIndex];
                                    nIndex++;
                                }
                            }

                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }

            }
        }

        return newArray;
    }

    // Puts an ad after every `frequency` items; user ads (negative ids) are moved to the front.
    public static ArrayList insertAdsIntoWalls(int frequency, List<PkgFourDWalls> originaldata) {
        ArrayList<PkgFourDWalls> oldWalls = new ArrayList<>(originaldata);
        if (!canShowAds()) {
            return oldWalls;
        }
        String[] arrIds;
        try {
            arrIds = ForeverPicApplication.instance.getPkgExtras().getAdx_native_id().split("#");
        } catch (Exception | Error ee) {
            arrIds = null;
        }


        int addedAds = 0;
        ArrayList<PkgFourDWalls> newArray = new ArrayList<>(oldWalls);
        // Unlike the other two versions, the ads type is not logged here; otherwise the snapshot
        // is used the same way.
        int adsType = getAdsType();

        boolean isUserHavingAds = false;
        try {
            isUserHavingAds = NativeAdManager.instance.getUserExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {
        }

        // Multi branch for these walls. The guard requires a loaded flag and at least one ad.
        if (adsType == 1) {
            if (NativeAdManager.instance == null || !NativeAdManager.instance.admobMultiLoaded || NativeAdManager.instance.admobMultiAds == null
                    || NativeAdManager.instance.admobMultiAds.size() <= 0) {
                // No AdMob ads loaded
            } else {
                ArrayList<NativeAd> admobMultiAds = NativeAdManager.instance.admobMultiAds;
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgFourDWalls> newAdsArray = new ArrayList<>();
                ArrayList<PkgFourDWalls> userAds = new ArrayList<>();
                int size = admobMultiAds.size();
                if (size > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgFourDWalls model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Image ids below zero mark user rows, which are gathered and moved to the
                        // front.
                        if (model != null && !model.isAds && Integer.parseInt(model.getImgId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < size)) {
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (size <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgFourDWalls();
                                model.isAds = true;
                                model.adsType = adsType;
                                if (size <= nIndex) {
                                    model.nativeAd = admobMultiAds.get(0);
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = admobMultiAds.get(nIndex);
                                    nIndex++;
                                }
                            }
                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }


            }
        }


        // Single-ad branch, rotating admobSingleAds.
        if (adsType == 4) {
            if (NativeAdManager.instance == null || !NativeAdManager.instance.admobSingleLoaded || NativeAdManager.instance.admobSingleAds == null
                    || NativeAdManager.instance.admobSingleAds.size() <= 0) {
                // No AdMob ads loaded
            } else {
                ArrayList<NativeAd> admobSingleAds = NativeAdManager.instance.admobSingleAds;
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgFourDWalls> newAdsArray = new ArrayList<>();
                ArrayList<PkgFourDWalls> userAds = new ArrayList<>();
                int size = admobSingleAds.size();
                if (size > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgFourDWalls model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (model != null && !model.isAds && Integer.parseInt(model.getImgId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < size)) {
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (size <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgFourDWalls();
                                model.isAds = true;
                                model.adsType = adsType;
                                if (size <= nIndex) {
                                    model.nativeAd = admobSingleAds.get(0);
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = admobSingleAds.get(nIndex);
                                    nIndex++;
                                }
                            }
                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }


            }
        }


        // ADx branch, rotating the configured unit ids with the same wrap to slot 0.
        if (adsType == 3) {
            if (arrIds != null && arrIds.length > 0) {
                int adsLengths = arrIds.length;
                int sinceLastNA = 0;
                int nIndex = 0;
                ArrayList<PkgFourDWalls> newAdsArray = new ArrayList<>();
                ArrayList<PkgFourDWalls> userAds = new ArrayList<>();
                if (adsLengths > 0) {
                    for (int a = 0; a < newArray.size(); a++) {
                        PkgFourDWalls model = null;
                        try {
                            model = newArray.get(a);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (model != null && !model.isAds && Integer.parseInt(model.getImgId()) < 0) {//User Ads Found
                            userAds.add(model);
                            continue;
                        }

                        // Under the single-time cap, with two ids and frequency 2 over eight
                        // items, only two ad rows appear: after items 2 and 4.
                        if (sinceLastNA == frequency && (!isUserHavingAds || addedAds < adsLengths)) {
                            if (model != null && model.isAds) {
                                a = a + 1;
                                if (adsLengths <= nIndex) {
                                    nIndex = 1;
                                } else {
                                    nIndex++;
                                }
                            } else {
                                model = new PkgFourDWalls();
                                model.isAds = true;
                                model.adsType = adsType;
                                if (adsLengths <= nIndex) {
                                    model.nativeAd = arrIds[0];
                                    nIndex = 1;
                                } else {
                                    model.nativeAd = arrIds[nIndex];
                                    nIndex++;
                                }
                            }

                            addedAds++;
                            newAdsArray.add(model);
                            sinceLastNA = 0;

                        }
                        sinceLastNA++;
                        newAdsArray.add(newArray.get(a));

                    }
                }
                if (newAdsArray.size() > 0) {
                    newArray.clear();
                    if (userAds.size() > 0) {
                        newArray.addAll(userAds);
                    }
                    newArray.addAll(newAdsArray);
                }

            }
        }

        // Returned as a raw ArrayList of PkgFourDWalls. When nothing was inserted it is the copy
        // made at the start.
        return newArray;
    }

}
