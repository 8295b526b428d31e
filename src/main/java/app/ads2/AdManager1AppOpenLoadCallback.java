/*
 * Receives the load result for the AdManager1 app-open helper it was built with. On success it
 * stores the ad, clears the loading flag, attaches a full-screen callback that points back here,
 * logs analytics and tells the helper's listener. On failure it clears the flag and the stored ad,
 * logs the error and reports failure code 3.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.utils.Analytics;

public class AdManager1AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
                                            public final AdManager1AppOpenHelper owner;

    public AdManager1AppOpenLoadCallback(AdManager1AppOpenHelper owner_) {
        this.owner = owner_;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        Log.i("onAppOpenAdLoaded","onAppOpenAdLoaded");
        Log.i("Application", owner.logTag +" AppOpenAd loaded");

        this.owner.appOpenAd = ad;
        this.owner.loading = false;

        // The full-screen callback is attached before the listener hears of the load, so a show
        // started from notifyLoaded already reports open, click and close events.
        ad.setFullScreenContentCallback(new AdManager1FullScreenCallback(AdManager1AppOpenLoadCallback.this));

        Log.i(owner.logTag, owner.logTag +" ads: onAdLoad");

        Analytics.logEvent("Advertise",owner.analyticsKey, owner.logTag +" Ad Load");

        this.owner.notifyLoaded(owner.adKey);
        super.onAdLoaded(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.owner.loading = false;
        this.owner.appOpenAd = null;
        // Only the logging is guarded, including against Error, so notifyFailed below still runs
        // if toString or Analytics throws.
        try {
            String errorstr = loadAdError.toString();
            Log.i(this.owner.logTag, this.owner.logTag + " ads: onAdFailedToLoad:" + errorstr);

            Analytics.logEvent("Advertise",this.owner.analyticsKey,"AdFail : " + errorstr);

        }
        catch (Exception e){

        }
        catch (Error e)
        {

        }

        // The same fixed code 3 is passed by every load-failure path in these files.
        this.owner.notifyFailed(this.owner.adKey,3);
        super.onAdFailedToLoad(loadAdError);
    }
}
