/*
 * Reports full-screen events of a Google ad to the helper reached through its
 * AdManagerLoadListener owner (owner.helper). Every notification uses AdManagerHelper's static
 * adKey and every analytics event uses AdManagerHelper.adSource. Dismissal and show failure both
 * clear the helper's ad field and report a close, so the helper holds no ad afterwards.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.utils.Analytics;

public class GgFullScreenCallback extends FullScreenContentCallback {

    public final AdManagerLoadListener owner;

    public GgFullScreenCallback( AdManagerLoadListener owner_) {
        this.owner = owner_;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        owner.helper.notifyClicked(AdManagerHelper.adKey);
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Cleared before notifyClosed, so a listener reacting to the close already sees no ad on
        // the helper.
        owner.helper.ad = null;

        Log.i(AdManagerHelper.logTag + " onAdLoaded", AdManagerHelper.logTag +" onAdClosed");

        owner.helper.notifyClosed(AdManagerHelper.adKey);
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        // Cleared first, outside the try, so the failed ad is dropped whatever happens during
        // logging.
        owner.helper.ad = null;

        // Only logging is guarded; notifyClosed below runs even if toString or Analytics throws.
        try {
            String errorstr = adError.toString();
            Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag +" ads: onAdFailedToLoad:" + errorstr);

            Analytics.logEvent("Advertise", AdManagerHelper.adSource, "onAdFailedToShow : " + errorstr);

        }
        catch (Exception e){

        }
        catch (Error e)
        {

        }

        // The listener gets the same close signal as for a normal dismissal.
        owner.helper.notifyClosed(AdManagerHelper.adKey);
    }

    /** Called when fullscreen content is shown. */
    @Override
    public void onAdShowedFullScreenContent() {
        // Analytics is logged before the listener hears the ad opened.
        Analytics.logEvent("Advertise", AdManagerHelper.adSource,AdManagerHelper.logTag +" Ad Open");

        owner.helper.notifyOpened(AdManagerHelper.adKey);
        super.onAdShowedFullScreenContent();
    }
}
