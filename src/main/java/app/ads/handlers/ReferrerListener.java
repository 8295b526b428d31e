/*
 * Runs once the install referrer service connects, for any responseCode: it reads the referrer
 * through the application's nativeAdLoader, URL-decodes it, and keeps the first non-empty value as
 * REFFERAL_ID. It then logs a coarse source label to Analytics, sets REFERER_SEND and ends the
 * connection. Event 8 is then dispatched on ActionDispatcher channel 3 in every path except one:
 * when decoding throws an exception.
 */
package app.ads.handlers;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.net.URLDecoder;

import app.utils.Analytics;
import events.ActionDispatcher;

public class ReferrerListener implements InstallReferrerStateListener {

    public final ForeverPicApplication application;

    public ReferrerListener(ForeverPicApplication application) {
        this.application = application;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        try
        {
            String rawReferrer = null;
            boolean referrerRead = false;

            try
            {
                // Any exception here skips the referrer handling but still reaches the dispatch at
                // the end.
                rawReferrer = this.application.nativeAdLoader.getInstallReferrer().getInstallReferrer();
                referrerRead = true;
            }
            catch (Exception e1)
            {
                // Referrer not readable: go straight to the dispatch below
            }

            if (referrerRead)
            {
                String referrer;
                try
                {
                    referrer = URLDecoder.decode(rawReferrer,"UTF-8");
                }
                catch (Exception e1)
                {
                    // Returning here skips the final dispatch as well.
                    return;
                }

                try
                {
                    String referrerstring ="Other";
                    if(referrer != null && !referrer.equals("")){
                        // Only the first non-empty referrer is stored; later ones do not overwrite
                        // it.
                        if(TextUtils.isEmpty(this.application.prefManager.getReferrer()))
                        {
                            this.application.prefManager.prefs.edit().putString("REFFERAL_ID", referrer).commit();
                        }

                        // The first matching substring wins, so a value containing both organic
                        // and gclid is labelled Organic. Unmatched text longer than 22 characters
                        // is cut to its first 21; shorter unmatched text, or an empty referrer,
                        // stays Other.
                        if(referrer.contains("FMR_"))
                            referrerstring = "FMR Referrer";
                        else if (referrer.contains("F_"))
                            referrerstring = "Free Referrer";
                        else if (referrer.contains("organic"))
                            referrerstring = "Organic";
                        else if (referrer.contains("not set"))
                            referrerstring = "Not Set";
                        else if (referrer.contains("adsplayload"))
                            referrerstring = "Ads playload";
                        else if (referrer.contains("gclid"))
                            referrerstring = "Paid";
                        else if(referrer.length() > 22)
                            referrerstring = referrer.substring(0, 21);
                    }

                    Analytics.logEvent("Referer","Detail",referrerstring);
                    this.application.prefManager.prefs.edit().putBoolean("REFERER_SEND", true).commit();
                    this.application.nativeAdLoader.endConnection();
                }
                catch (Exception e)
                {
                }
            }
        }
        catch (Error e)
        {
        }

        // Reached after an unreadable referrer, a caught failure while logging, an Error, or a
        // normal finish.
        ActionDispatcher.getInstance().getChannel(3).dispatch(8, null);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
