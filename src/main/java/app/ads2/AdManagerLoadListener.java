/*
 * Receives the Ad Manager interstitial load result and records it in the shared AdManagerHelper.
 * Both outcomes clear the loading flag. On success it stores the ad, registers a
 * GgFullScreenCallback built from this listener and calls notifyLoaded. On failure it clears the
 * ad, logs the error and calls notifyFailed.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import app.utils.Analytics;

public class AdManagerLoadListener extends AdManagerInterstitialAdLoadCallback
{
    public final AdManagerHelper helper;

    public AdManagerLoadListener(AdManagerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
    {
        super.onAdFailedToLoad(loadAdError);
        // The state is reset before logging, so a failure inside the try block cannot leave
        // loading set.
        helper.loading = false;
        helper.ad = null;
        try
        {
            String mes = loadAdError.toString();
            Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AdManagerHelper.adSource, "AdFail : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        // This is reached even if logging or analytics threw, because Exception and Error are both
        // caught above.
        helper.notifyFailed(AdManagerHelper.adKey, 3);
    }

    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd)
    {
        helper.ad = interstitialAd;
        helper.loading = false;
        // Display events for this source go to GgFullScreenCallback, which is given this listener.
        // This is done before notifyLoaded, so the ad is ready when listeners react.
        interstitialAd.setFullScreenContentCallback(new GgFullScreenCallback(this));
        Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag+" ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManagerHelper.adSource, AdManagerHelper.logTag+" Ad Load");
        helper.notifyLoaded(AdManagerHelper.adKey);
        super.onAdLoaded(interstitialAd);
    }
}
