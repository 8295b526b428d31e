// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): an ad's open/close listener.
package sdk.ads.base.listener.ad;

public interface AdListener {
    void onAdOpened();

    void onAdClosed();
}
