/*
 * Receives GreedyGame app-open events and relays them to the GgAppOpenHelper passed in: it clears
 * the helper's loading flag when a load ends, logs analytics, and calls the matching notify method
 * with the helper's adKey. A show failure and a close both end in notifyClosed, so the listener
 * gets one signal for either outcome. Nothing is stored on load, because readiness is read back
 * from the SDK through GgAppOpenHelper.isReady.
 */
package app.ads2;

import android.util.Log;

import com.greedygame.core.app_open_ads.general.AppOpenAdsEventsListener;
import com.greedygame.core.models.general.AdLoadError;

import app.utils.Analytics;

public class GgAppOpenListener implements AppOpenAdsEventsListener {
                                            public final GgAppOpenHelper owner;

    public GgAppOpenListener(GgAppOpenHelper owner_) {
        this.owner = owner_;
    }

    // Called when the ad fails to load.
    @Override
    public void onAdLoadFailed(AdLoadError adLoadError) {
        // Reset before notifyFailed, so the flag already reads false when the failure reaches the
        // listener.
        owner.loading = false;
        // Exceptions and Errors from building or logging the message are swallowed so the failure
        // is still reported below.
        try {
            String errorstr = adLoadError.toString();
            Log.i(owner.logTag, owner.logTag + " ads: onAdFailedToLoad:" + errorstr);

            Analytics.logEvent("Advertise",owner.analyticsKey,"AdFail : " + errorstr);

        }
        catch (Exception e){

        }
        catch (Error e)
        {

        }
        // Code 3 matches every other load-failure path in these files.
        owner.notifyFailed(owner.adKey,3);
    }

    // Called when the ad fails to show.
    @Override
    public void onAdShowFailed() {
        Log.d("TAG", "The ad failed to show.");
        try {
            Log.i(owner.logTag, owner.logTag + " ads: onAdFailedToLoad:" + "AdShowFail");

            Analytics.logEvent("Advertise",owner.analyticsKey,"onAdFailedToShow : " + "AdShowFail");
        }
        catch (Exception e){

        }
        catch (Error e)
        {

        }
        // Reported as a close, exactly like onAdClosed.
        owner.notifyClosed(owner.adKey);
    }

    @Override
    public void onAdClosed() {
        Log.d("TAG", "The ad was dismissed.");

        Log.i(owner.logTag + " onAdLoaded", owner.logTag +" onAdClosed");
        owner.notifyClosed(owner.adKey);
    }

    @Override
    public void onAdLoaded() {
        Log.i("onAppOpenAdLoaded","onAppOpenAdLoaded");
        Log.i("Application", owner.logTag +" AppOpenAd loaded");

        // Only the flag changes on load; no ad reference is kept here.
        owner.loading = false;

        Log.i(owner.logTag, owner.logTag +" ads: onAdLoad");

        Analytics.logEvent("Advertise",owner.analyticsKey, owner.logTag +" Ad Load");

        owner.notifyLoaded(owner.adKey);
    }

    @Override
    public void onAdOpened() {
        // Analytics first, then the listener is told the ad opened.
        Analytics.logEvent("Advertise", owner.analyticsKey, owner.logTag + " Ad Open");

        owner.notifyOpened(owner.adKey);
    }
}
