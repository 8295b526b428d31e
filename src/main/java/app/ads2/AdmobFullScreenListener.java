/*
 * Forwards the display events of the AdMob interstitial to AdmobHelper, which it reaches through
 * the AdmobLoadListener that attached it. A click or an open is reported directly. A dismissal or
 * a failed show first clears the helper's ad and then ends in notifyClosed, so a show that never
 * happened reaches callers as an ordinary close.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.utils.Analytics;

public class AdmobFullScreenListener extends FullScreenContentCallback
{
    public final AdmobLoadListener parent;

    public AdmobFullScreenListener(AdmobLoadListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onAdClicked()
    {
        super.onAdClicked();
        // The click is reported under AdmobHelper.adKey and is not sent to analytics.
        parent.helper.notifyClicked(AdmobHelper.adKey);
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // The spent ad is cleared before notifyClosed, so anything reacting to the close sees no
        // stored ad.
        parent.helper.ad = null;
        Log.i(AdmobHelper.logTag +" onAdLoaded", AdmobHelper.logTag+" onAdClosed");
        parent.helper.notifyClosed(AdmobHelper.adKey);
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
    {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // The failure is treated like a dismissal. The catches below make sure notifyClosed still
        // runs if logging throws.
        parent.helper.ad = null;
        try
        {
            String mes = adError.toString();
            Log.i(AdmobHelper.logTag, AdmobHelper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AdmobHelper.adSource, "onAdFailedToShow : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        parent.helper.notifyClosed(AdmobHelper.adKey);
    }
    @Override
    public void onAdShowedFullScreenContent()
    {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdmobHelper.adSource, AdmobHelper.logTag+" Ad Open");
        parent.helper.notifyOpened(AdmobHelper.adKey);
        super.onAdShowedFullScreenContent();
    }
}
