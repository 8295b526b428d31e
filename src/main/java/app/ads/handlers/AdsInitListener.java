/*
 * Completion callback for Google Mobile Ads initialization that keeps the application reference
 * and ignores the reported status.
 */
package app.ads.handlers;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener
        implements OnInitializationCompleteListener
{

    public final ForeverPicApplication application;

    public AdsInitListener(ForeverPicApplication application) {
        this.application = application;
    }

    /**
     * Empty body: the adapter states in initializationStatus are not read, and no work follows
     * completion.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
