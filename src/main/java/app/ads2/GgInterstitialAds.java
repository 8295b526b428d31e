/*
 * Singleton holder for a GreedyGame interstitial ad and the listener that receives its events.
 * getInstance creates the instance lazily, and destroy tears it down, so the next getInstance call
 * builds a fresh object with no listener and no ad.
 */
package app.ads2;

import android.util.Log;

import com.greedygame.core.interstitial.general.GGInterstitialAd;

public class GgInterstitialAds extends AdsHelperBase{

    public static GgInterstitialAds instance;
    public GGInterstitialAd interstitialAd;
    public static String logTag = "CustomAdsHelper GGAds ";
    public static String adNetwork="Adx";
    public static String adKey="GG";

    public GgInterstitialAds() {

    }

    public static void destroy()
    {
        if(instance !=null)
        {
            // Cleared first, so notify calls still made on this instance afterwards find no
            // listener.
            instance.listener=null;
            // The SDK destroy is guarded so that a throw there still lets the ad field and the
            // static instance be cleared.
            try
            {
                if(instance.interstitialAd !=null) {
                    instance.interstitialAd.destroy();
                }
            }
            catch (Exception ex)
            {

            }
            instance.interstitialAd = null;
            instance = null;
        }
    }

    public static GgInterstitialAds getInstance() {
        if (instance == null) {
            instance = new GgInterstitialAds();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }
}
