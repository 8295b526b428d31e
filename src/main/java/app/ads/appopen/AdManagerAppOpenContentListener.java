/*
 * Relays the full-screen lifecycle of the app-open ad stored in an AdManagerAppOpenHolder to the
 * holder's listener, under the tag "ADM". Dismissal and show failure both set holder.ad to null,
 * so holder.isLoaded() turns false and a new ad must be loaded before the next show. The listener
 * is read from the holder at each callback, so it can be set after this object is built.
 */
package app.ads.appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerAppOpenContentListener extends FullScreenContentCallback
{

    public final AdManagerAppOpenHolder holder;

    public AdManagerAppOpenContentListener(final AdManagerAppOpenHolder holder) {
        this.holder=holder;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The click is recorded through the static CustomAppOpenManager.trackAdClick with the type
        // "appopen". The listener check only decides whether to record it; the listener itself is
        // not called.
        if(holder.listener!=null)
            CustomAppOpenManager.trackAdClick("appopen");
    }

    @Override
    public void onAdDismissedFullScreenContent() {


        holder.ad = null;
        if(holder.listener!=null)
            ((CustomAppOpenManager) holder.listener).onAdDismissed("ADM");

    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

        holder.ad = null;
        Log.i("AdManagerAppOpen_", "onAdFailedToShowFullScreenContent :" + adError.getMessage());

        if(holder.listener!=null)
            ((CustomAppOpenManager) holder.listener).onAdShowFailed(adError, "ADM");

    }

    @Override
    public void onAdShowedFullScreenContent() {
        if(holder.listener!=null)
        ((CustomAppOpenManager) holder.listener).onAdShown("ADM");
    }
}
