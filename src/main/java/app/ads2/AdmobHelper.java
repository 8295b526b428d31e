/*
 * Lazily created singleton that holds the AdMob interstitial source's log tag, analytics name, key
 * and currently loaded ad.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdmobHelper extends AdsHelperBase
{
    public static AdmobHelper instance;
    public static AdmobHelper getInstance()
    {
        if(instance == null)
        {
            instance = new AdmobHelper();
            Log.i(logTag, logTag+" ads: 1");
        }
        return instance;
    }

    public static String logTag = "CustomAdsHelper Admob ";
    public static String adSource = "admob";
    public static String adKey = "AM";

    /**
     * AdmobLoadListener fills this in and clears it, as does AdmobFullScreenListener.
     */
    public InterstitialAd ad;

}
