/*
 * Maps the AppLovin MaxAdListener callbacks for an app-open ad onto the listener under the tag
 * "APPLOVIN". Load, load failure, display, hide and display failure each go to the matching
 * CustomAppOpenManager method, while clicks go to the static click tracker. Hiding the ad and a
 * display failure both set holder.ad to null, so holder.isLoaded() is false afterwards.
 */
package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class AppLovinAppOpenListener implements MaxAdListener {

    public final AppOpenEventListener listener;
    public final AppLovinAppOpenHolder holder;

    public AppLovinAppOpenListener(final AppLovinAppOpenHolder holder, AppOpenEventListener listener) {
        this.holder=holder;
        this.listener=listener;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AppLovinAppOpen_ AppOpenAd loaded");

        holder.ad=holder.ad;

        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdLoaded("APPLOVIN");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AppLovinAppOpen_ Error : " + maxError.toString());

        // The MaxError is passed on unchanged, so onAdFailedToLoad has to accept AppLovin errors
        // as well as the LoadAdError and AdLoadError types passed in the other listeners.
        if (listener != null)
            ((CustomAppOpenManager) listener).onAdFailedToLoad(maxError, "APPLOVIN");
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdShown("APPLOVIN");

    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        holder.ad = null;
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdDismissed("APPLOVIN");
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        if(listener!=null)
            CustomAppOpenManager.trackAdClick("appopen");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        Log.d("TAG", "The ad failed to show.");

        holder.ad = null;
        Log.i("AppLovinAppOpen_", "onAdFailedToShowFullScreenContent :" + maxError.getMessage());

        // No error object is forwarded for AppLovin. The listener receives null in place of the
        // error and has to handle it.
        if(listener!=null)
            ((CustomAppOpenManager) listener).onAdShowFailed(null, "APPLOVIN");
    }
}
