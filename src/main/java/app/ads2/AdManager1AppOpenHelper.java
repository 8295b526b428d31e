/*
 * Holds process-wide state for one app-open ad source: a lazily created single instance, the
 * loaded AppOpenAd, and static keys for logs, analytics and listener notifications.
 * AdManager1AppOpenLoadCallback fills the ad field and AdManager1FullScreenCallback clears it.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdManager1AppOpenHelper extends AdsHelperBase {

    public static AdManager1AppOpenHelper instance;

    /**
     * Null until a load succeeds, and set back to null on load failure, dismissal or show failure.
     */
    public AppOpenAd appOpenAd = null;

    public static String logTag = "CustomAdsHelper AdManager1AppOpen ";
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static String analyticsKey="admanager1_app_open";
    public static String adKey ="1OPENADM";

    public AdManager1AppOpenHelper() {
    }


    public static AdManager1AppOpenHelper getInstance() {
        if (instance == null) {
            instance = new AdManager1AppOpenHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
