/*
 * Base for each ad-source helper: it holds one AdEventListener that receives events, plus a
 * loading flag that subclass callbacks reset when a load ends. The notify methods check the
 * listener for null and swallow exceptions it throws, so nothing from the listener propagates back
 * into the SDK callback that called them. All of them call the listener synchronously on the
 * caller's thread except notifyFailed, which hands delivery to the main thread.
 */
package app.ads2;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import app.ads.AdEventListener;

public class AdsHelperBase {

    public AdEventListener listener;
    /**
     * Reset to false by the load callbacks on both success and failure.
     */
    public boolean loading = false;

    public AdsHelperBase()
    {

    }

    /**
     * Replaces any previous listener; passing null detaches it, after which notifyFailed only logs
     * and the other notify methods do nothing.
     */
    public boolean setListener(AdEventListener listener_)
    {
        try
        {
            this.listener = listener_;
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs on the caller's thread; with no listener the event is dropped, and an exception from
     * the listener is swallowed.
     */
    public void notifyClicked(String adKey_)
    {
        try {
            if (this.listener != null) {
                this.listener.onAdDismissed(adKey_);
            }
        }
        catch (Exception ex)
            {}
    }

    public void notifyClosed(String adKey_)
    {
        try {
            if (this.listener != null) {
                this.listener.onAdLoadFailed(adKey_);
            }
        }
        catch (Exception ex){}
    }

    // Delivers the failure on the main thread, via the app handler or the home activity.
    public void notifyFailed(final String adKey_, final int error_)
    {
        // Checked here and again inside each Runnable, because the Runnable reads the field when
        // it runs, and setListener may have cleared it after posting.
        if(listener !=null)
        {
            // The app's handler wins; the home activity is used only when that handler is null,
            // and if both are null the failure is dropped without a log.
            if(ForeverPicApplication.mainHandler !=null) {
                try {

                    // Handler.post always queues, so onAdEvent runs after the calling SDK callback
                    // has returned.
                    ForeverPicApplication.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listener != null) {
                                    listener.onAdEvent(adKey_, error_, "");
                                } else {
                                    Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
                catch (Exception ex)
                {

                }
            }
            else if(ActivityHome.instance !=null) {
                try {
                    // runOnUiThread runs the Runnable at once when already on the UI thread and
                    // queues it otherwise, so delivery here may be synchronous.
                    ActivityHome.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listener != null) {
                                    listener.onAdEvent(adKey_, error_, "");
                                } else {
                                    Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
                catch (Exception ex)
                {

                }
            }

        }
        else
        {
            Log.i("onAdFail","CustomAdsHelper  Call Back Null");

        }
    }




    /**
     * Same pattern as notifyClicked: synchronous, dropped without a listener, listener exceptions
     * swallowed.
     */
    public void notifyLoaded(String adKey_)
    {
        try
        {
            if(this.listener !=null) {
                this.listener.onAdDisplayed(adKey_);
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Same pattern again; callers log analytics before calling it.
     */
    public void notifyOpened(String adKey_)
    {
        try
        {
            if(this.listener !=null) {
                this.listener.onAdLoaded(adKey_);
            }
        }
        catch (Exception ex)
        {

        }
    }
}
