/*
 * Singleton state for IronSource interstitial ads: the listener and loading flag from
 * AdsHelperBase, plus static keys that IronSourceInterstitialListener uses for analytics and
 * notifications.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

public class IronSourceInterstitialHelper extends AdsHelperBase{

    public static IronSourceInterstitialHelper instance;
    public static String logTag = "CustomAdsHelper AdsIS ";
    public static String adNetwork="adIS";
    public static String adKey="IS";
    public Activity activity;

    public IronSourceInterstitialHelper() {

    }

    /**
     * Created on first call and kept for the life of the process, since this class has no destroy
     * method.
     */
    public static IronSourceInterstitialHelper getInstance() {
        if (instance == null) {
            instance = new IronSourceInterstitialHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }
}
