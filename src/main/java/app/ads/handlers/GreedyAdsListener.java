/*
 * Logs the outcome of GreedyGame SDK initialization under the GreedyGameAds tag, either success or
 * the failure's text, and takes no other action.
 */
package app.ads.handlers;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.greedygame.core.interfaces.InitListener;
import com.greedygame.core.models.general.InitError;

import org.jetbrains.annotations.NotNull;

public class GreedyAdsListener implements InitListener {
    public final ForeverPicApplication application;

    public GreedyAdsListener(ForeverPicApplication application) {
        this.application = application;

    }

    @Override
    public void onInitSuccess() {
        Log.i("GreedyGameAds", "SDKx :: InitSuccess");
    }

    @Override
    public void onInitFailed(@NotNull InitError initError) {
        Log.i("GreedyGameAds", "SDKx :: initErrors :: " + initError.toString());
    }
}
