/*
 * Lazily created singleton for the Appodeal interstitial source. It holds log tag, analytics name
 * and key, and an Activity instead of an ad object, since the Appodeal calls used with it are
 * static.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

public class AppodealHelper extends AdsHelperBase
{
    public static AppodealHelper instance;
    public static AppodealHelper getInstance()
    {
        if(instance == null)
        {
            instance = new AppodealHelper();
            Log.i(logTag, logTag+" ads: 1");
        }
        return instance;
    }

    public static String logTag = "CustomAdsHelper Appodeal ";
    public static String adSource = "appodeal";
    public static String adKey = "APPODEAL";

    /**
     * Not read by AppodealCallbacks.
     */
    public Activity activity;

}
