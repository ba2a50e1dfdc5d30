/*
 * Ties the remove-ads menu item's visibility to the rewarded ad's load outcome: the item is shown
 * once an ad loads and hidden when loading fails.
 */
package app.main;

import android.view.MenuItem;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.brinelio.rssreader.views.main.MainActivity;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    @Override
    public void onRewardedAdLoaded() {
        MenuItem removeAdsItem = this.activity.removeAdsItem;
        // The item may still be null when a callback arrives, and then the load result changes
        // nothing.
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(true);
        }
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        MenuItem removeAdsItem = this.activity.removeAdsItem;
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(false);
        }
    }

    public RewardedLoadCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
