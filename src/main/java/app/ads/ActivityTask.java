package app.ads;

import android.app.Activity;

import l.q.a.e_2;

/**
 * Shows the loaded ad on the activity, then calls callback.a(). If showLoadedAd throws, the
 * callback is skipped.
 */
public class ActivityTask implements Runnable {

    public final Activity activity;
    public final e_2 callback;
    public final CustomAdsHelper host;

    public ActivityTask(final CustomAdsHelper host, final Activity activity, final e_2 callback) {
        this.host=host;
        this.activity=activity;
        this.callback=callback;
    }

    @Override
    public void run() {
        host.showLoadedAd(activity);
        callback.a();
    }
}
