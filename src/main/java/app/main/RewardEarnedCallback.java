/*
 * Runs when a rewarded ad is earned. It stores true under "fd_rads" in the shared preferences and
 * drops the interstitial and app-open ads already held. It then refreshes the feed fragment, hides
 * the remove-ads menu item and shows an ads_removed toast.
 */
package app.main;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.brinelio.rssreader.FeedApp;
import com.brinelio.rssreader.R;
import com.brinelio.rssreader.views.main.MainActivity;
import com.pixplicity.easyprefs.library.Prefs;

import kotlin.jvm.internal.Intrinsics;

public final class RewardEarnedCallback extends RewardedAdCallback {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "p0");
        SharedPreferences.Editor edit = Prefs.getPreferences().edit();
        edit.putBoolean("fd_rads", true);
        // apply writes to disk in the background, but the new value is readable from the
        // preferences at once, so the refresh below already sees it.
        edit.apply();
        // the ads already loaded go with the flag: none is shown or fetched again
        this.activity.interstitialAd = null;
        FeedApp.appOpenManager.appOpenAd = null;
        MainActivity.refreshFeedFragment(this.activity);
        MenuItem removeAdsItem = this.activity.removeAdsItem;
        // The menu item is null until the activity's menu has been created, so hiding it is
        // skipped then.
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(false);
        }
        Toast.makeText(this.activity, R.string.ads_removed, Toast.LENGTH_SHORT).show();
    }

    public RewardEarnedCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
