/*
 * Receives the load result of the second Ad Manager interstitial and records it in the shared
 * AdManager1Helper. Both outcomes clear the loading flag. On success it stores the ad, attaches an
 * AdManager1FullScreenListener and calls notifyLoaded. On failure it clears the ad, logs the error
 * and calls notifyFailed.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import app.utils.Analytics;

public class AdManager1LoadListener extends AdManagerInterstitialAdLoadCallback
{
    public final AdManager1Helper helper;

    public AdManager1LoadListener(AdManager1Helper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
    {
        super.onAdFailedToLoad(loadAdError);
        // The state is reset before anything else, so it is already consistent when notifyFailed
        // runs.
        helper.loading = false;
        helper.ad = null;
        try
        {
            String mes = loadAdError.toString();
            Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AdManager1Helper.adSource, "AdFail : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        // This runs even when logging threw, because both catch blocks above swallow the error.
        helper.notifyFailed(AdManager1Helper.adKey, 3);
    }

    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd)
    {
        // The ad is stored, loading is cleared and the display callback is attached before
        // notifyLoaded, so anything it triggers sees a ready ad.
        helper.ad = interstitialAd;
        helper.loading = false;
        interstitialAd.setFullScreenContentCallback(new AdManager1FullScreenListener(this));
        Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag+" ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManager1Helper.adSource, AdManager1Helper.logTag+" Ad Load");
        helper.notifyLoaded(AdManager1Helper.adKey);
        super.onAdLoaded(interstitialAd);
    }
}
