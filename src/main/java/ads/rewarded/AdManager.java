package ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.utils.AppUtils;

/**
 * The rewarded video ad behind the "watch an ad to unlock" dialogs. loadRewardedAd loads one
 * AdMob rewarded ad (unit id from the extra admob_rewarded_id) and reports to its listener; the
 * listener then calls showRewardedAd, and the reward is passed on only when the SDK grants it.
 */
public class AdManager {

    public static final String TAG = "AdManagerRewarded";
    // AdMob's code for an invalid request, used when there is no unit id to ask for.
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static AdManager instance;
    public RewardedAd rewardedAd;
    public AdListener2 listener;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadRewardedAd(Activity activity, final AdListener2 adListener) {
        listener = adListener;
        rewardedAd = null;
        String adUnitId = null;
        try {
            adUnitId = ForeverPicApplication.instance.getPkgExtras().getAdmob_rewarded_id();
        } catch (Exception ignore) {
        }
        if (AppUtils.isNullOrEmpty(adUnitId)) {
            Log.i(TAG, "No rewarded ad unit id");
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.i(TAG, "Rewarded ad loaded");
                rewardedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.i(TAG, "Rewarded ad failed to load: " + error);
                rewardedAd = null;
                if (listener != null) {
                    listener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /**
     * Shows the loaded rewarded ad. Without one the listener is told the ad closed, with no
     * reward.
     */
    public static void showRewardedAd(Activity activity) {
        final AdManager manager = instance;
        if (manager == null) {
            return;
        }
        RewardedAd ad = manager.rewardedAd;
        manager.rewardedAd = null;
        if (ad == null || activity == null || activity.isFinishing()) {
            if (manager.listener != null) {
                manager.listener.onAdClosed();
            }
            return;
        }
        // The listeners act on a close only after a reward, so a close that follows a reported
        // reward is not passed on (it would apply the unlock a second time).
        final boolean[] rewardReported = {false};
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (manager.listener != null) {
                    manager.listener.onAdOpened();
                }
            }

            @Override
            public void onAdClicked() {
                if (manager.listener != null) {
                    manager.listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (manager.listener != null && !rewardReported[0]) {
                    manager.listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Log.i(TAG, "Rewarded ad failed to show: " + error);
                if (manager.listener != null) {
                    manager.listener.onAdClosed();
                }
            }
        });
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewardReported[0] = true;
                if (manager.listener != null) {
                    manager.listener.onRewardedAdCompleted();
                }
            }
        });
    }
}
