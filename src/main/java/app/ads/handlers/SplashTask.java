/*
 * Runnable that ends the splash wait: it records that the intro page was shown, resets the
 * activity's pending flags and advances.
 */
package app.ads.handlers;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity.SplashTimerTask;

import app.ads.CustomAdsHelper;

public class SplashTask implements Runnable {

    public final SplashTimerTask owner;

    public SplashTask(SplashTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.outer.isFinishing())
            return;
        owner.outer.prefs.putString("intro_page_shown", "1");
        SplashScreenActivity activity = owner.outer;
        activity.pendingResume = false;
        activity.launchingNext = false;
        CustomAdsHelper adsHelper = CustomAdsHelper.instance;
        // skipRequested stays false only when it was already false and the shared CustomAdsHelper
        // instance exists with an ad loaded; a null helper counts as no ad.
        activity.skipRequested = ((activity.skipRequested) ||
                (adsHelper == null || !adsHelper.isAdLoaded()));
        owner.outer.paused = false;
        owner.outer.proceedToNextScreen();
    }
}
