/*
 * Forwards each native ad update from NativeAdManager to the owning tab fragment's refreshContent,
 * ignoring the manager and the loaded-ad count.
 */
package app.home.support;

import com.facebook.ads.NativeAdsManager;

import app.ads.model.NativeAdManager;

public class NativeAdsLoadListener implements NativeAdManager.NativeAdsListener {
    public final BaseTabFragment fragment;

    public NativeAdsLoadListener(BaseTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNativeAdsUpdated(NativeAdsManager manager, int loadedAds) {
        fragment.refreshContent();
    }
}
