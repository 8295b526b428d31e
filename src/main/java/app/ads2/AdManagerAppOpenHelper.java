/*
 * Holds process-wide state for the AdManager app-open source: a lazily created single instance,
 * the loaded AppOpenAd, and static keys for logs, analytics and notifications.
 * AdManagerAppOpenLoadCallback fills the ad field and AdManagerFullScreenCallback clears it.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdManagerAppOpenHelper extends AdsHelperBase {

    public static AdManagerAppOpenHelper instance;

    /**
     * Null until a load succeeds, and reset to null on load failure, dismissal or show failure.
     */
    public AppOpenAd appOpenAd = null;

    public static String logTag = "CustomAdsHelper AdManagerAppOpen ";
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static String analyticsKey="admanager_app_open";
    public static String adKey ="OPENADM";

    public AdManagerAppOpenHelper() {
    }


    public static AdManagerAppOpenHelper getInstance() {
        if (instance == null) {
            instance = new AdManagerAppOpenHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
