/*
 * Holds process-wide state for the AdMob app-open source: a lazily created single instance, the
 * loaded AppOpenAd, and static keys for logs, analytics and notifications.
 * AdMobAppOpenLoadCallback fills the ad field; AdMobFullScreenCallback clears it.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobAppOpenHelper extends AdsHelperBase {

    public static AdMobAppOpenHelper instance;

    /**
     * Null until a load succeeds; reset to null on load failure, dismissal or show failure.
     */
    public AppOpenAd appOpenAd = null;

    public static String logTag = "CustomAdsHelper AdMobAppOpen ";
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static String analyticsKey="admob_app_open";
    public static String adKey ="OPENAM";

    public AdMobAppOpenHelper() {
    }


    public static AdMobAppOpenHelper getInstance() {
        if (instance == null) {
            instance = new AdMobAppOpenHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
