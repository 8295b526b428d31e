package app.ads;

/**
 * Ad event callbacks. Each one carries the ad network type string that raised it.
 */
public interface AdEventListener {
    void onAdLoaded(String adNwType);
    void onAdDismissed(String adNwType);
    void onAdLoadFailed(String adNwType);
    void onAdDisplayed(String adNwType);
    void onAdEvent(String adType, int eventType, String adNwType);
}
