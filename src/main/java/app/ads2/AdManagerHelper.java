/*
 * Lazily created singleton that holds the state of the Ad Manager interstitial source: log tag,
 * analytics source name, key and the loaded ad.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class AdManagerHelper extends AdsHelperBase
{
    public static AdManagerHelper instance;
    public static AdManagerHelper getInstance()
    {
        if(instance == null)
        {
            instance = new AdManagerHelper();
            Log.i(logTag, logTag+" ads: 1");
        }
        return instance;
    }

    public static String logTag = "CustomAdsHelper AdManager ";
    public static String adSource = "admanager";
    public static String adKey = "ADM";

    /**
     * AdManagerLoadListener sets this on load and clears it when loading fails.
     */
    public AdManagerInterstitialAd ad;

}
