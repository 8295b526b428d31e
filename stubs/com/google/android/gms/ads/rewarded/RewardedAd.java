// Stand-in for the Google Mobile Ads SDK: a rewarded ad. load() answers "no fill" (onAdFailedToLoad
// with code 3, on the main looper), so the stand-in never loads one and never grants a reward.
// Test hook: setTestAd(fill, reward) (tests only; never called from src/main): with fill, load()
// loads an ad whose show() reports shown, then grants one reward only if reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    private static boolean testFill;
    private static boolean testReward;

    /** Test hook only. */
    public static void setTestAd(boolean fill, boolean reward) {
        testFill = fill;
        testReward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null && testFill) {
                callback.onAdLoaded(new TestRewardedAd(testReward));
            } else if (callback != null) {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    /** The ad that setTestAd loads. */
    private static final class TestRewardedAd extends RewardedAd {
        private final boolean reward;
        private FullScreenContentCallback callback;

        TestRewardedAd(boolean reward) {
            this.reward = reward;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                if (reward && listener != null) {
                    listener.onUserEarnedReward(new RewardItem() {
                    });
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
