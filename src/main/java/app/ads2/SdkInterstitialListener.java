/*
 * Passes the interstitial events of the GreedyGame SDK to a GgInterstitialAds parent, under its
 * adKey and adNetwork. A load clears loading and calls notifyLoaded. A load failure clears loading
 * and the stored interstitial, then calls notifyFailed. A close and a failed show both clear the
 * interstitial and call notifyClosed, so callers treat them alike.
 */
package app.ads2;

import android.util.Log;

import com.greedygame.core.models.general.AdLoadError;
import com.greedygame.core.interstitial.general.InterstitialListener;
import app.utils.Analytics;

public class SdkInterstitialListener implements InterstitialListener {
    public final GgInterstitialAds parent;

    public SdkInterstitialListener(GgInterstitialAds parent)
    {
        this.parent = parent;
    }

    @Override
    public void onAdClosed() {
        Log.i(GgInterstitialAds.logTag +" onAdLoaded", GgInterstitialAds.logTag+" onAdClosed");
        Log.i(GgInterstitialAds.logTag +" onAdClosed", "onAdClosed");
        Log.d("TAG", "The ad was dismissed.");
        // The interstitial is dropped before notifying, so a reaction to the close finds none
        // stored.
        parent.interstitialAd = null;
        parent.notifyClosed(GgInterstitialAds.adKey);
    }

    @Override
    public void onAdLoaded() {
        // Only the loading flag is updated here. parent.interstitialAd is not set by this
        // listener.
        parent.loading = false;
        Analytics.logEvent("Advertise", GgInterstitialAds.adNetwork, "SDKx-AdLoaded");
        parent.notifyLoaded(GgInterstitialAds.adKey);
        Log.i(GgInterstitialAds.logTag, GgInterstitialAds.logTag+" InterstitialLoaded");
    }

    @Override
    public void onAdFailedToLoad(AdLoadError adLoadError) {
        parent.loading = false;
        // The interstitial is cleared before the error text is built, so a throw in the logging
        // cannot keep a failed ad stored.
        parent.interstitialAd = null;
        try
        {
            String mes = adLoadError.toString();
            Log.i(GgInterstitialAds.logTag, GgInterstitialAds.logTag+" InterstitialFailed::" + mes);
            Analytics.logEvent("Advertise", GgInterstitialAds.adNetwork, "SDKx-AdFail " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        // This runs whether or not logging threw, because Exception and Error are both caught
        // above.
        parent.notifyFailed(GgInterstitialAds.adKey, 3);
    }

    @Override
    public void onAdFailedToShow() {
        Log.i(GgInterstitialAds.logTag +" onAdLoaded", GgInterstitialAds.logTag+" onAdClosed");
        Log.i(GgInterstitialAds.logTag +" onAdClosed", "onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        // A failed show takes the same path as onAdClosed: the ad is cleared and then notifyClosed
        // runs.
        parent.interstitialAd = null;
        parent.notifyClosed(GgInterstitialAds.adKey);
    }

    @Override
    public void onAdOpened() {
        Log.i(GgInterstitialAds.logTag, GgInterstitialAds.logTag+" InterstitialShown");
        Analytics.logEvent("Advertise", GgInterstitialAds.adNetwork, "SDKx-AdOpen");
        // Analytics is logged before the helper is notified of the open.
        parent.notifyOpened(GgInterstitialAds.adKey);
    }
}
