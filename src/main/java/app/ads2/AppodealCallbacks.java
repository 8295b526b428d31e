/*
 * Maps Appodeal's interstitial callbacks onto AppodealHelper notifications under the helper's
 * adKey. Loading clears the flag and calls notifyLoaded. A load failure, a show failure and a
 * close each detach these callbacks from the Appodeal SDK and notify the helper. Clicks and expiry
 * are ignored.
 */
package app.ads2;

import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import app.ads.CustomAdsHelper;
import app.utils.Analytics;

public class AppodealCallbacks implements com.appodeal.ads.InterstitialCallbacks {
    public final AppodealHelper parent;

    public AppodealCallbacks(AppodealHelper parent)
    {
        this.parent = parent;
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        parent.loading = false;
        Analytics.logEvent("Advertise", parent.adSource, "SDKx-AdLoaded");
        parent.notifyLoaded(parent.adKey);
        Log.i(AppodealHelper.logTag, AppodealHelper.logTag+" InterstitialLoaded");
    }

    @Override
    public void onInterstitialFailedToLoad() {
        // CustomAdsHelper.initStatics() runs before the loading flag is cleared and the failure is
        // reported.
        CustomAdsHelper.initStatics();
        parent.loading = parent.loading = false;;
        try
        {
            Log.i(AppodealHelper.logTag, AppodealHelper.logTag+" InterstitialFailed::Fail To Load");
            Analytics.logEvent("Advertise", parent.adSource, "SDKx-AdFail Fail To Load");
        }catch (Exception ex){}
        catch (Error ex){}
        // The failure is reported before the callbacks are detached. The detach is wrapped so an
        // SDK exception cannot escape this callback.
        parent.notifyFailed(parent.adKey, 3);
        try {
            Appodeal.setInterstitialCallbacks(null);
        }catch (Exception ex){}
        catch (Error ex){}
    }

    @Override
    public void onInterstitialShown() {
        Log.i(AppodealHelper.logTag, AppodealHelper.logTag+" InterstitialShown");
        Analytics.logEvent("Advertise", parent.adSource, "SDKx-AdOpen");
        parent.notifyOpened(parent.adKey);
    }

    @Override
    public void onInterstitialShowFailed() {
        try {
            // The callbacks are detached before notifyClosed. A show failure ends the same way as
            // a close.
            Appodeal.setInterstitialCallbacks(null);
        }catch (Exception ex){}
        catch (Error ex){}
        Log.i(AppodealHelper.logTag +" onAdLoaded", AppodealHelper.logTag+" onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        // Callers get a close, not a failure, when showing fails.
        parent.notifyClosed(parent.adKey);
    }

    @Override
    public void onInterstitialClicked() {

    }

    @Override
    public void onInterstitialClosed() {
        try {
            // The callbacks are detached before notifyClosed, so callbacks registered while
            // handling the close are not cleared afterwards.
            Appodeal.setInterstitialCallbacks(null);
        }catch (Exception ex){}
        catch (Error ex){}
        Log.i(AppodealHelper.logTag +" onAdLoaded", AppodealHelper.logTag+" onAdClosed");
        Log.d("TAG", "The ad was dismissed.");
        parent.notifyClosed(parent.adKey);
    }

    @Override
    public void onInterstitialExpired() {

    }
}
