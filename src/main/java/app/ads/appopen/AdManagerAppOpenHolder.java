/*
 * State shared by the load and content listeners. The load listener stores the loaded ad in ad,
 * the content listener sets it back to null when the ad is dismissed or fails to show, and
 * isLoaded() reports whether ad is non-null.
 */
package app.ads.appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdManagerAppOpenHolder
{
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final ForeverPicApplication application;
    public AppOpenAd ad = null;
    public AppOpenEventListener listener;

    public AdManagerAppOpenHolder(final ForeverPicApplication application) {
        this.application=application;
    }

    public boolean isLoaded() {
        return ad!=null;
    }

}
