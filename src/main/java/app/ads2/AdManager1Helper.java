/*
 * Lazily created singleton that holds the state of the second Ad Manager interstitial source: log
 * tag, analytics source name, key and the loaded ad.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class AdManager1Helper extends AdsHelperBase
{
    public static AdManager1Helper instance;
    public static AdManager1Helper getInstance()
    {
        if(instance == null)
        {
            instance = new AdManager1Helper();
            Log.i(logTag, logTag+" ads: 1");
        }
        return instance;
    }

    public static String logTag = "CustomAdsHelper AdManager1 ";
    public static String adSource = "admanager1";
    public static String adKey = "1ADM";

    /**
     * Set on a successful load and cleared on load failure, dismissal or failed show.
     */
    public AdManagerInterstitialAd ad;

}
