package app.ads;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Shows the loaded ad on the activity, then calls callback.dismiss(). If showLoadedAd throws, the
 * callback is skipped.
 */
public class ActivityTask implements Runnable {

    public final Activity activity;
    public final KProgressHUD callback;
    public final CustomAdsHelper host;

    public ActivityTask(final CustomAdsHelper host, final Activity activity, final KProgressHUD callback) {
        this.host=host;
        this.activity=activity;
        this.callback=callback;
    }

    @Override
    public void run() {
        host.showLoadedAd(activity);
        callback.dismiss();
    }
}
