// Stand-in for Google Mobile Ads 19.x (not obtainable here): rewarded ad; loads a test ad at once and grants a test reward when shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        if (callback != null) {
            callback.onRewardedAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (callback != null) {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem("test_reward", 1));
            callback.onRewardedAdClosed();
        }
    }
}
