/*
 * Relays IronSource interstitial events to the IronSourceInterstitialHelper passed in, logging
 * analytics under the helper's adNetwork key. Ready and load failure clear the loading flag and
 * call notifyLoaded or notifyFailed. Open calls notifyOpened, while close and show failure both
 * call notifyClosed. Close, load failure and show failure each remove the SDK's interstitial
 * listener, so this object gets no more interstitial events until a listener is set on the SDK
 * again.
 */
package app.ads2;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import app.ads.CustomAdsHelper;
import app.utils.Analytics;

public class IronSourceInterstitialListener implements InterstitialListener {
    public final IronSourceInterstitialHelper owner;

    public IronSourceInterstitialListener(IronSourceInterstitialHelper owner_) {
        this.owner = owner_;
    }

    @Override
    public void onInterstitialAdClicked() {

    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            // Guarded against both Exception and Error so the close is still reported if the SDK
            // call throws.
            IronSource.removeInterstitialListener();
        } catch (Exception ex) {

        } catch (Error ex) {

        }
        Log.i(owner.logTag + " onAdLoaded", owner.logTag + " onAdClosed");

        Log.d("TAG", "The ad was dismissed.");
        owner.notifyClosed(owner.adKey);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        CustomAdsHelper.initStatics();
        owner.loading = false;
        owner.loading = false;
        // Only logging is guarded; notifyFailed below runs even if building the message or
        // Analytics throws.
        try {
            String errorstr = error.toString();
            Log.i(owner.logTag, owner.logTag + " InterstitialFailed::" + errorstr);
            Analytics.logEvent("Advertise", owner.adNetwork, "SDKx-AdFail " + errorstr);

        } catch (Exception e) {

        } catch (Error e) {

        }

        // Reported before the SDK listener is removed; notifyFailed may defer delivery to the main
        // thread, so the listener can see the failure after removal.
        owner.notifyFailed(owner.adKey, 3);
        try {
            IronSource.removeInterstitialListener();
        } catch (Exception ex) {

        } catch (Error ex) {

        }

    }

    @Override
    public void onInterstitialAdOpened() {
        Log.i(owner.logTag, owner.logTag + " InterstitialShown");

        Analytics.logEvent("Advertise", owner.adNetwork, "SDKx-AdOpen");
        owner.notifyOpened(owner.adKey);
    }

    @Override
    public void onInterstitialAdReady() {
        // Cleared before notifying, so the flag already reads false when the listener hears the ad
        // is ready.
        owner.loading = false;

        Analytics.logEvent("Advertise", owner.adNetwork, "SDKx-AdLoaded");
        // Analytics is logged first, so the event is recorded even if the listener does more work
        // in its callback.
        owner.notifyLoaded(owner.adKey);
        Log.i(owner.logTag, owner.logTag + " InterstitialLoaded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        try {
            // A show failure is handled like a close: the SDK listener is removed and notifyClosed
            // is sent, with no separate failure signal.
            IronSource.removeInterstitialListener();
        } catch (Exception ex) {

        } catch (Error ex) {

        }
        Log.i(owner.logTag + " onAdLoaded", owner.logTag + " onAdClosed");

        Log.d("TAG", "The ad failed to show.");
        owner.notifyClosed(owner.adKey);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }
}
