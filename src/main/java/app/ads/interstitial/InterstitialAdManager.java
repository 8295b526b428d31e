/*
 * Holds the context, the application and a Google interstitial ad. The constructor only stores the
 * two references, leaving interstitialAd null and isLoaded false. instance, retryCount and the
 * loading, showing and initialized flags are static, so every InterstitialAdManager shares them.
 */
package app.ads.interstitial;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;
    public static int retryCount=0;
    public Context context;
    public com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication application;
    public static boolean isLoading, isShowing, isInitialized;
    public InterstitialAd interstitialAd = null;
   public boolean isLoaded=false;

    public InterstitialAdManager(Context context, ForeverPicApplication application)
    {
        this.context=context;
        this.application=application;
    }
}
