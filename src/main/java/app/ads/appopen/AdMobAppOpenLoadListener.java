/*
 * Handles the outcome of an app-open ad load, storing a loaded ad in the shared AdMobAppOpenHolder
 * and passing success or failure to the listener under the tag "AM". A failed load leaves
 * holder.ad as it was. The listener must be a CustomAppOpenManager, or the casts throw
 * ClassCastException.
 */
package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobAppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback
{

    public final AppOpenEventListener listener;
    public final AdMobAppOpenHolder holder;

    public AdMobAppOpenLoadListener(final AdMobAppOpenHolder holder, AppOpenEventListener listener) {
        this.holder=holder;
        this.listener=listener;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AdMobAppOpen_ Error : " + loadAdError.toString());

        if (listener != null)
            ((CustomAppOpenManager) listener).onAdFailedToLoad(loadAdError, "AM");

        super.onAdFailedToLoad(loadAdError);

    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {

        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AdMobAppOpen_ AppOpenAd loaded");
        // The holder is filled before the listener is notified, so a show attempted from
        // onAdLoaded finds the ad in place.
        this.holder.ad=appOpenAd;

        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdLoaded("AM");

        super.onAdLoaded(appOpenAd);

    }

}
