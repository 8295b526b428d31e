/*
 * Tracks the lifecycle of the app-open ad held in an AdMobAppOpenHolder and reports each stage to
 * the holder's listener under the tag "AM". Once the ad is dismissed or fails to show, holder.ad
 * is cleared, so it is never offered twice and isLoaded() reports false until a new load succeeds.
 */
package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdMobAppOpenContentListener extends FullScreenContentCallback
{

    public final AdMobAppOpenHolder holder;

    public AdMobAppOpenContentListener(final AdMobAppOpenHolder holder) { this.holder = holder; }

    @Override
    public void onAdClicked()
    {
        super.onAdClicked();
        // Only the static click tracker is called here, with the fixed type "appopen"; the
        // listener is not told of clicks.
        if(holder.listener!=null)
            CustomAppOpenManager.trackAdClick("appopen");
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        holder.ad = null;
        if(holder.listener!=null)
            ((CustomAppOpenManager) holder.listener).onAdDismissed("AM");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
    {
        holder.ad = null;
        Log.i("AdMobAppOpen_", "onAdFailedToShowFullScreenContent :" + adError.getMessage());

        if(holder.listener!=null)
            ((CustomAppOpenManager) holder.listener).onAdShowFailed(adError, "AM");
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        if(holder.listener!=null)
            ((CustomAppOpenManager) holder.listener).onAdShown("AM");
    }
}
