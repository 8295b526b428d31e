/*
 * Runnable that tells an AdController's listener, when one is set, that the ad closed.
 */
package ads;

import sdk.ads.base.listener.ad.AdListener;

public final class AdClosedTask implements Runnable {
    public final Object target;

    public AdClosedTask(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // A target that is not an AdController throws ClassCastException here.
        AdListener listener = ((AdController) target).adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
