package app.ads;

/**
 * Ad event callbacks. Each one carries the ad network type string that raised it.
 */
public interface AdEventListener {
    /** The ad has opened full screen. */
    void onAdLoaded(String adNwType);
    /** The user clicked the ad. */
    void onAdDismissed(String adNwType);
    /** The ad was closed, or failed to show. */
    void onAdLoadFailed(String adNwType);
    /** An ad has loaded and is ready to show. */
    void onAdDisplayed(String adNwType);
    /** A load failed (eventType is the error). */
    void onAdEvent(String adType, int eventType, String adNwType);
}
