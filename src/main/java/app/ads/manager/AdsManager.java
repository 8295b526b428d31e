/*
 * Keeps one static AdsManager and, while it is set, forwards activity resume and pause to
 * IronSource. destroy removes the interstitial listener and clears the instance; after that
 * onResume and onPause do nothing until instance is set again.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

public class AdsManager
{
    public static AdsManager instance;
    /**
     * Filled with the application context in onResume or onPause if it is null and the activity is
     * not finishing.
     */
    public Context context;

    public AdsManager(Context context)
    {
        this.context = context;
    }

    public static void destroy()
    {
        if (instance != null)
        {
            try
            {
                // Error is caught as well as Exception, so a failing SDK call cannot stop the
                // instance from being cleared.
                IronSource.removeInterstitialListener();
            }
            catch (Exception | Error ex)
            {
                // ignored
            }
            instance = null;
        }
    }

    public static void onResume(Activity activity)
    {
        if (instance != null)
        {
            if (!activity.isFinishing())
            {
                if (instance.context == null)
                {
                    instance.context = activity.getApplicationContext();
                }
            }
            // IronSource is told of every resume, even from a finishing activity; only filling in
            // the context is skipped.
            IronSource.onResume(activity);
        }
    }

    public static void onPause(Activity activity)
    {
        if (instance != null)
        {
            if (!activity.isFinishing())
            {
                if (instance.context == null)
                {
                    instance.context = activity.getApplicationContext();
                }
            }
            IronSource.onPause(activity);
        }
    }
}
