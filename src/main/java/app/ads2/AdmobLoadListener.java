/*
 * Handles the AdMob interstitial load result and records it in the shared AdmobHelper. Success
 * stores the ad, attaches an AdmobFullScreenListener and calls notifyLoaded. Failure clears the
 * ad, logs it and calls notifyFailed. Both outcomes clear the loading flag first.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.utils.Analytics;

public class AdmobLoadListener extends InterstitialAdLoadCallback
{
    public final AdmobHelper helper;

    public AdmobLoadListener(AdmobHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
    {
        super.onAdFailedToLoad(loadAdError);
        // The loading flag is cleared first, so a throw in the logging below cannot leave the
        // helper stuck in loading.
        helper.loading = false;
        helper.ad = null;
        try
        {
            String mes = loadAdError.toString();
            Log.i(AdmobHelper.logTag, AdmobHelper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AdmobHelper.adSource, "AdFail : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        // This runs whether or not logging succeeded, because Exception and Error are both
        // swallowed above.
        helper.notifyFailed(AdmobHelper.adKey, 3);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
    {
        // The ad is stored and wired up before notifyLoaded, so listeners that react to it see it
        // ready.
        helper.ad = interstitialAd;
        helper.loading = false;
        interstitialAd.setFullScreenContentCallback(new AdmobFullScreenListener(this));
        Log.i(AdmobHelper.logTag, AdmobHelper.logTag+" ads: onAdLoad");
        Analytics.logEvent("Advertise", AdmobHelper.adSource, AdmobHelper.logTag+" Ad Load");
        helper.notifyLoaded(AdmobHelper.adKey);
        super.onAdLoaded(interstitialAd);
    }
}
