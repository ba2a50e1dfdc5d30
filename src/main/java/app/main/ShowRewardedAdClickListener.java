/*
 * Handles the dialog button that offers the rewarded ad. It shows the activity's ad with a
 * RewardEarnedCallback when one is loaded.
 */
package app.main;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.brinelio.rssreader.R;
import com.brinelio.rssreader.views.main.MainActivity;

public final class ShowRewardedAdClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RewardedAd rewardedAd = this.activity.rewardedAd;
        // A null ad and an ad that is not yet loaded both fall through to the ad_not_ready toast,
        // and nothing is shown.
        if (rewardedAd != null) {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show(this.activity, new RewardEarnedCallback(this.activity));
                return;
            }
        }
        Toast.makeText(this.activity, R.string.ad_not_ready, Toast.LENGTH_SHORT).show();
    }

    public ShowRewardedAdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
