/*
 * Relays display events of the second Ad Manager interstitial to AdManager1Helper, which it
 * reaches through the load listener that created it. Each event is reported under
 * AdManager1Helper.adKey. Dismissal and a failed show both drop the stored ad and both end in
 * notifyClosed, so callers handle them the same way.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.utils.Analytics;

public class AdManager1FullScreenListener extends FullScreenContentCallback
{
    /**
     * Kept only to reach parent.helper, the same helper object the load listener writes to.
     */
    public final AdManager1LoadListener parent;

    public AdManager1FullScreenListener(AdManager1LoadListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onAdClicked()
    {
        super.onAdClicked();
        // The click is reported after the base callback runs, and nothing else is logged for it.
        parent.helper.notifyClicked(AdManager1Helper.adKey);
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // The ad is cleared before notifying, so anything that reacts to the close finds no stored
        // ad.
        parent.helper.ad = null;
        Log.i(AdManager1Helper.logTag +" onAdLoaded", AdManager1Helper.logTag+" onAdClosed");
        parent.helper.notifyClosed(AdManager1Helper.adKey);
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
    {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // A failed show also clears the ad. The catch blocks below stop a logging or analytics
        // failure from skipping notifyClosed.
        parent.helper.ad = null;
        try
        {
            String mes = adError.toString();
            Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AdManager1Helper.adSource, "onAdFailedToShow : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        parent.helper.notifyClosed(AdManager1Helper.adKey);
    }
    @Override
    public void onAdShowedFullScreenContent()
    {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdManager1Helper.adSource, AdManager1Helper.logTag+" Ad Open");
        // The helper is notified before the base callback runs.
        parent.helper.notifyOpened(AdManager1Helper.adKey);
        super.onAdShowedFullScreenContent();
    }
}
