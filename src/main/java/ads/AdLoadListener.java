/*
 * Bridges one ad's load outcome from the RefreshListener interface to an AdLoadManager callback.
 * onAdLoaded and onAdFailedToLoad both clear the host's pendingAd and then report the stored
 * AdModel to the callback. Refresh, impression, open and close events are ignored.
 */
package ads;

import app.listener.RefreshListener;
import com.greedygame.core.models.general.AdLoadError;
import sdk.core.base.model.ad.AdModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdLoadListener implements RefreshListener {

    public final AdHost host;
    public final AdLoadManager.AdLoadCallback listener;
    public final AdModel ad;

    public AdLoadListener(AdHost host, AdLoadManager.AdLoadCallback listener, AdModel ad) {
        this.host = host;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onAdFailedToLoad(@NotNull AdLoadError cause) {
        Intrinsics.checkParameterIsNotNull(cause, "cause");
        // Cleared before the callback runs, so the host no longer holds a pending ad while
        // onFailed executes.
        host.pendingAd = null;
        listener.onFailed(ad, cause);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onAdLoaded() {
        host.pendingAd = null;
        listener.onLoaded(ad);
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

}
