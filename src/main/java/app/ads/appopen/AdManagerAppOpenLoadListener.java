/*
 * Receives the result of an app-open ad load and reports it to the listener under the tag "ADM".
 * On success it first stores the ad in the shared AdManagerAppOpenHolder and then tells the
 * listener, so a listener that checks holder.isLoaded() inside onAdLoaded already sees true. On
 * failure the holder is left unchanged.
 */
package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdManagerAppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback
{

    public final AppOpenEventListener listener;
    public final AdManagerAppOpenHolder holder;

    public AdManagerAppOpenLoadListener(final AdManagerAppOpenHolder holder, final AppOpenEventListener listener) {
        this.holder=holder;
        this.listener=listener;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AdManagerAppOpen_ Error : " + loadAdError.toString());

        // At runtime the listener must be a CustomAppOpenManager. Any other AppOpenEventListener
        // makes this cast throw ClassCastException.
        if (listener != null)
            ((CustomAppOpenManager) listener).onAdFailedToLoad(loadAdError, "ADM");

        super.onAdFailedToLoad(loadAdError);

    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {

        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AdManagerAppOpen_ AppOpenAd loaded");
        holder.ad=appOpenAd;

        if(listener!=null)
            ((CustomAppOpenManager) this.listener).onAdLoaded("ADM");

        super.onAdLoaded(appOpenAd);

    }

}
