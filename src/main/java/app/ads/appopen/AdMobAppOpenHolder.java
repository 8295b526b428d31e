/*
 * Shared slot for one app-open ad. A successful load fills ad, dismissal or show failure empties
 * it, and isLoaded() is simply a null test on ad.
 */
package app.ads.appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobAppOpenHolder
{
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final ForeverPicApplication application;
    public AppOpenAd ad = null;
    public AppOpenEventListener listener;

    public AdMobAppOpenHolder(final ForeverPicApplication application)
    {
        this.application = application;
    }

    public boolean isLoaded()
    {
        return ad!=null;
    }

}
