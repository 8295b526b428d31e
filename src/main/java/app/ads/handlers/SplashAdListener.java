/*
 * Moves the splash screen on according to ad events from CustomAdsHelper. onAdLoaded sets the
 * shared splash-loaded flag and stops the skip timer, and onAdDisplayed advances to the next
 * screen. A load failure or onAdEvent detaches this listener, clears the helper's objects, sets
 * skipRequested and advances, while dismissal does nothing.
 */
package app.ads.handlers;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import app.ads.AdEventListener;
import app.ads.CustomAdsHelper;
import app.utils.AppUtils;
import app.utils.Analytics;

/**
 * Ad listener to handle customized ad
 */
public class SplashAdListener implements AdEventListener {

    public final SplashScreenActivity activity;

    public SplashAdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdLoaded(String source)
    {
        ForeverPicApplication.isSplashLoaded = true;
        SplashScreenActivity.stopSkipTimer(activity);
        Analytics.logEvent("Splash_Ad_New","Action","onAdOpen_"+source);
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdLoadFailed(String source) {
        // skipRequested is set before proceedToNextScreen, so that call already sees the skip.
        CustomAdsHelper.getInstance(activity).listener = null;
        CustomAdsHelper.clearObjects();
        Log.d("TAG", "The ad was dismissed.");
        activity.skipRequested = true;
        activity.proceedToNextScreen();
        Log.i("Custom onAdLoaded", "Custom onAdClosed");
    }

    @Override
    public void onAdDisplayed(String source)
    {
        SplashScreenActivity.stopSkipTimer(activity);
        // Unlike the failure paths, this advances without setting skipRequested.
        activity.proceedToNextScreen();
        Log.i("Custom onAdLoaded","Custom Splash onAdLoaded");
        Analytics.logEvent("Splash_Ad_New","Action","onAdLoaded_"+source);
    }

    @Override
    public void onAdDismissed(String source) {

    }

    @Override
    public void onAdEvent(String source, int state, String msg) {
        // Handled as a load failure whatever the state value; exceptions and errors while logging
        // are swallowed, so the screen still advances.
        CustomAdsHelper.getInstance(activity).listener = null;
        CustomAdsHelper.clearObjects();
        SplashScreenActivity.stopSkipTimer(activity);
        try {
            if(AppUtils.isNullOrEmpty(msg))
                msg = "Fail to load Ads";
            Log.i("Custom","Custom ads: onAdFailedToLoad:" + msg);
            Analytics.logEvent("Splash_Ad_New","Action","onAdFailedToLoad:"+ msg);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        activity.skipRequested = true;
        activity.proceedToNextScreen();
    }

}
