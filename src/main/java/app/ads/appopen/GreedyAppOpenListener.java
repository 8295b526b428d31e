package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

/**
 * Forwards the callbacks of l.n.b.n.b.b to the listener under the tag "GG". The checker argument
 * is not kept.
 */
public class GreedyAppOpenListener implements l.n.b.n.b.b
{
    public final AppOpenEventListener listener;

    public GreedyAppOpenListener(GreedyAppOpenChecker checker, AppOpenEventListener listener) {

        this.listener=listener;

    }

    @Override
    public void onAdLoaded() {
        Log.i("GGADS", "GreedyAppOpen_loaded");

        if(listener!=null)
            ((CustomAppOpenManager) listener).onAppOpenAdLoaded("GG");
    }

    @Override
    public void a(l.n.b.r.a.a_2 failReason) {
        // A null failReason or a throwing toString() is caught here, so the failure report below
        // still runs.
        try
        {
            Log.i("SDKx", "SDKx InterstitialFailed::" + failReason.toString());
        } catch (Exception e) {}

        if (listener != null)
            ((CustomAppOpenManager) listener).onAppOpenAdLoadFailed(failReason, "GG");

        Log.i("GGADS", "GreedyAppOpen_load failed " + failReason);
    }

    @Override
    public void h() {
        // Reported as a show failure with a null error.
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAppOpenAdShowFailed(null, "GG");
    }

    @Override
    public void onAdOpened() {

        Log.i("GGADS", "GreedyAppOpen_Opened");
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAppOpenAdShown("GG");

    }

    @Override
    public void onAdClosed() {

        Log.i("GGADS", "GreedyAppOpen_closed");
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAppOpenAdDismissed("GG");

    }
}
