/*
 * Receives GreedyGame app-open ad events and relays load, load failure, show failure, open and
 * close to the listener. The listener must be a CustomAppOpenManager for the casts to succeed. No
 * holder is kept here: ad state stays inside the library and is read through GreedyAppOpenChecker.
 */
package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

import com.greedygame.core.app_open_ads.general.AppOpenAdsEventsListener;
import com.greedygame.core.models.general.AdLoadError;

/**
 * Forwards the callbacks of AppOpenAdsEventsListener to the listener under the tag "GG". The checker argument
 * is not kept.
 */
public class GreedyAppOpenListener implements AppOpenAdsEventsListener
{
    public final AppOpenEventListener listener;

    public GreedyAppOpenListener(GreedyAppOpenChecker checker, AppOpenEventListener listener) {

        this.listener=listener;

    }

    @Override
    public void onAdLoaded() {
        Log.i("GGADS", "GreedyAppOpen_loaded");

        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdLoaded("GG");
    }

    @Override
    public void onAdLoadFailed(AdLoadError failReason) {
        // The try block keeps a null failReason, or a throwing toString(), from stopping the
        // listener from hearing of the failure.
        try
        {
            Log.i("SDKx", "SDKx InterstitialFailed::" + failReason.toString());
        } catch (Exception e) {}

        if (listener != null)
            ((CustomAppOpenManager) listener).onAdFailedToLoad(failReason, "GG");

        Log.i("GGADS", "GreedyAppOpen_load failed " + failReason);
    }

    @Override
    public void onAdShowFailed() {
        // This callback carries no error detail, so null is passed as the error.
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdShowFailed(null, "GG");
    }

    @Override
    public void onAdOpened() {

        Log.i("GGADS", "GreedyAppOpen_Opened");
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdShown("GG");

    }

    @Override
    public void onAdClosed() {

        Log.i("GGADS", "GreedyAppOpen_closed");
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdDismissed("GG");

    }
}
