package app.ads.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class BannerAdListener implements MaxAdViewAdListener {

    public final BannerAdActivity banner;

    public BannerAdListener(BannerAdActivity activity) {

        this.banner = activity;
    }


    @Override
    public void onAdExpanded(MaxAd p0) {

    }

    @Override
    public void onAdCollapsed(MaxAd p0) {

    }

    @Override
    public void onAdLoaded(MaxAd p0) {

    }

    @Override
    public void onAdDisplayed(MaxAd p0) {

    }

    @Override
    public void onAdHidden(MaxAd p0) {

    }

    @Override
    public void onAdClicked(MaxAd p0) {

    }

    @Override
    public void onAdLoadFailed(String p0, MaxError p1) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd p0, MaxError p1) {

    }
}
