/*
 * Holds the MaxAppOpenAd object for AppLovin app-open ads. isLoaded() is true only when that
 * object exists and the SDK reports it ready, so an ad that is created but still loading counts as
 * not loaded.
 */
package app.ads.appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppLovinAppOpenHolder
{
    public final ForeverPicApplication application;
    public MaxAppOpenAd ad = null;

    public AppLovinAppOpenHolder(final ForeverPicApplication application)
    {
        this.application = application;
    }

    public boolean isLoaded()
    {
        return (ad!=null && (ad!=null && ad.isReady()));
    }

}
