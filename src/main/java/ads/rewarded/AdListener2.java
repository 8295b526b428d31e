package ads.rewarded;

/**
 * Events of a rewarded ad requested through AdManager.loadRewardedAd. onRewardedAdCompleted is
 * called only when the ad network reports that the user earned the reward.
 */
public interface AdListener2 {
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdOpened();
    void onAdClicked();
    void onAdClosed();
    void onRewardedAdCompleted();
}
