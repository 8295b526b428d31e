/*
 * Handles every event of the AppLovin MAX interstitial held by AppLovinHelper and turns each one
 * into a helper notification under AppLovinHelper.adKey. Load success and load failure clear the
 * loading flag. Load failure and display failure also clear parent.ad. A display failure and a
 * hide both end in notifyClosed. Clicks are ignored.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.utils.Analytics;

public class AppLovinAdListener implements MaxAdListener
{
    public final AppLovinHelper parent;

    public AppLovinAdListener(AppLovinHelper parent)
    {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd)
    {
        // parent.ad is not assigned here, so isAdReady reports this load only if the
        // MaxInterstitialAd is already stored in the helper.
        parent.loading = false;
        Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag+" ads: onAdLoad");
        Analytics.logEvent("Advertise", AppLovinHelper.adSource, AppLovinHelper.logTag+" Ad Load");
        parent.notifyLoaded(AppLovinHelper.adKey);
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnit, @NonNull MaxError maxError)
    {
        parent.loading = false;
        // This drops the ad object, so isAdReady returns false until a new one is stored.
        parent.ad = null;
        try
        {
            String mes = maxError.toString();
            Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AppLovinHelper.adSource, "AdFail : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        // This runs even if building the error text or logging threw, because both catch blocks
        // swallow the failure.
        parent.notifyFailed(AppLovinHelper.adKey, 3);
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd)
    {
        Analytics.logEvent("Advertise", AppLovinHelper.adSource, AppLovinHelper.logTag+" Ad Open");
        parent.notifyOpened(AppLovinHelper.adKey);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError)
    {
        Log.d("TAG", "The ad failed to show.");
        // A display failure drops the ad and is then reported like a close, so callers see one
        // path for both.
        parent.ad = null;
        try
        {
            String mes = maxError.toString();
            Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag +" ads: onAdFailedToLoad:" + mes);
            Analytics.logEvent("Advertise", AppLovinHelper.adSource, "onAdFailedToShow : " + mes);
        }catch (Exception ex){}
        catch (Error ex){}
        parent.notifyClosed(AppLovinHelper.adKey);
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd)
    {
        Log.d("TAG", "The ad was dismissed.");
        Log.i(AppLovinHelper.logTag +" onAdLoaded", AppLovinHelper.logTag+" onAdClosed");
        // Unlike the failure paths, hiding keeps parent.ad, so afterwards readiness depends on
        // ad.isReady().
        parent.notifyClosed(AppLovinHelper.adKey);
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd)
    {
    }
}
