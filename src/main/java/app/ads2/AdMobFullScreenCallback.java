/*
 * Maps full-screen events of a loaded AdMob app-open ad to analytics and helper notifications. The
 * helper is reached through the creating load callback (owner.owner), so events use its adKey and
 * analyticsKey. Dismissal and show failure both null the stored ad and report a close, so another
 * successful load is required before the helper holds an ad again.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.utils.Analytics;

public class AdMobFullScreenCallback extends FullScreenContentCallback {
    public final AdMobAppOpenLoadCallback owner;

    public AdMobFullScreenCallback(AdMobAppOpenLoadCallback owner_) {
        this.owner = owner_;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        owner.owner.notifyClicked(owner.owner.adKey);
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Nulled before the listener hears of the close, so it already sees no stored ad.
        owner.owner.appOpenAd = null;
        Log.i(owner.owner.logTag + " onAdLoaded", owner.owner.logTag + " onAdClosed");
        owner.owner.notifyClosed(owner.owner.adKey);

        super.onAdDismissedFullScreenContent();
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Log.d("TAG", "The ad failed to show.");
        owner.owner.appOpenAd = null;
        // Only the logging is protected; notifyClosed below runs even if the message or analytics
        // call throws.
        try {
            String errorstr = adError.toString();
            Log.i(owner.owner.logTag, owner.owner.logTag + " ads: onAdFailedToLoad:" + errorstr);

            Analytics.logEvent("Advertise", owner.owner.analyticsKey, "onAdFailedToShow : " + errorstr);

        } catch (Exception e) {

        } catch (Error e) {

        }
        // A show failure is reported with the same close signal as a dismissal.
        owner.owner.notifyClosed(owner.owner.adKey);
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        Analytics.logEvent("Advertise", owner.owner.analyticsKey, owner.owner.logTag + " Ad Open");

        owner.owner.notifyOpened(owner.owner.adKey);
        super.onAdShowedFullScreenContent();
    }
}
