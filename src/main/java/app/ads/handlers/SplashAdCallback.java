/*
 * Splash request callback that marks the splash activity as having categories and moves it on. It
 * does this the same way whether the request succeeds or fails, so the result never decides
 * whether the splash continues, and the model and error are not read.
 */
package app.ads.handlers;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import app.network.request.ApiRequest;
import app.network.request.RequestError;

// Callback for a splash screen request: on success or error, proceeds to the next screen

public class SplashAdCallback implements ApiRequest.Callback {

    public final SplashScreenActivity activity;

    public SplashAdCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onSuccess2(IModel model, int requestId) {

        // The flag is set before proceeding, so proceedToNextScreen already sees it true.
        activity.hasCategories = true;
        activity.proceedToNextScreen();
    }

    @Override
    public void onError(RequestError error) {

        // An error takes the same path as success.
        activity.hasCategories = true;
        activity.proceedToNextScreen();
    }
}
