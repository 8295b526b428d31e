package app.ads.handlers;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.utils.Analytics;

/**
 * Load events of the Ad Manager ("ADM") banner of a BannerAdActivity. It logs them under the same
 * "adx_main_banner" label as the request.
 */
public class AdxBannerListener extends AdListener {

    public AdxBannerListener(BannerAdActivity activity) {
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i("loadAdxBanner", "loadAdxBanner :::: Loaded");
        Analytics.logEvent("Advertise", "adx_main_banner", "Adx Loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.i("loadAdxBanner", "loadAdxBanner :::: Failed " + loadAdError);
        Analytics.logEvent("Advertise", "adx_main_banner", "Adx Fail : " + loadAdError);
    }
}
