/*
 * Listener passed to AppLovin SDK initialization; it holds the application but does no work when
 * onSdkInitialized reports the configuration.
 */
package app.ads.handlers;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final ForeverPicApplication application;

    public AppLovinInitListener(ForeverPicApplication application) {
        this.application = application;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }


}
