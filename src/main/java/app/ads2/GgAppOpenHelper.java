/*
 * Singleton helper for the GreedyGame app-open source, carrying keys for logs, analytics and
 * notifications. Unlike the Google app-open helpers it stores no ad object; readiness comes from
 * the SDK's AdStateChecker.
 */
package app.ads2;

import android.util.Log;

import com.greedygame.core.app_open_ads.general.AdStateChecker;

public class GgAppOpenHelper extends AdsHelperBase {

    public static GgAppOpenHelper instance;

    public static String logTag = "CustomAdsHelper GGAppOpen ";
    public static String analyticsKey="gg_app_open";
    public static String adKey ="OPENGG";

    public GgAppOpenHelper() {
    }


    public static GgAppOpenHelper getInstance() {
        if (instance == null) {
            instance = new GgAppOpenHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

    /**
     * Reads the SDK's own state, not the loading flag kept by GgAppOpenListener.
     */
    public boolean isReady()
    {
        return AdStateChecker.isAdLoaded();
    }

}
