package app.ads.handlers;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import app.network.request2.UserSessionManager;

// Task used to redirect to the home page, from the splashscreen,

public class SplashRedirectTask implements Runnable {

    public final SplashScreenActivity activity;

    public SplashRedirectTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Log.i("Application", "SDKx Splash redirectToHomePage From Timer");


        // if the activity is finished, no need to redirect
        if (activity.isFinishing())
            return;

        boolean showAds = false;
        try {
            // check if we need to show ads after the splash time out
            showAds = UserSessionManager.getInstance(activity.getApplication()).userInfo.getExtra().needToShowAdsAfterTimeOutOnSplash();
        } catch (Exception ignored) {
        }

        // If no ads needs to show on splash, directly proceed to next screen
        if (!showAds) {
            activity.skipRequested = true;
            activity.proceedToNextScreen();
        }
    }
}
