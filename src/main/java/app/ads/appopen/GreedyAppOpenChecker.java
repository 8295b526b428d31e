/*
 * Tells whether a GreedyGame app-open ad is ready by asking the library's static AdStateChecker.
 * The answer is therefore the same for every instance of this class.
 */
package app.ads.appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.greedygame.core.app_open_ads.general.AdStateChecker;

/**
 * Availability comes straight from AdStateChecker.isAdLoaded(); the stored application is not consulted.
 */
public class GreedyAppOpenChecker
{
    public final ForeverPicApplication application;

    public GreedyAppOpenChecker(final ForeverPicApplication application)
    {
        this.application = application;
    }

    public boolean isAvailable() {
        if(AdStateChecker.isAdLoaded())
        return true;
        return false;
    }
}
