/*
 * Lazily created singleton that holds the AppLovin MAX interstitial and its log tag, analytics
 * name and key. It answers whether an ad can be shown.
 */
package app.ads2;

import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class AppLovinHelper extends AdsHelperBase
{
    public static AppLovinHelper instance;
    public static AppLovinHelper getInstance()
    {
        if(instance == null)
        {
            instance = new AppLovinHelper();
            Log.i(logTag, logTag+" ads: 1");
        }
        return instance;
    }

    public static String logTag = "CustomAdsHelper AppLovin ";
    public static String adSource = "applovin";
    public static String adKey = "APPLOVIN";

    public MaxInterstitialAd ad;

    /**
     * Returns false when no ad is stored. Otherwise it defers to the MAX ad's own isReady().
     */
    public boolean isAdReady()
    {
        return ad != null && ad.isReady();
    }


}
