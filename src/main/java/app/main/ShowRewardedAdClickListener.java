package app.main;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.brinelio.rssreader.R;
import com.brinelio.rssreader.views.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowRewardedAdClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RewardedAd rewardedAd = this.activity.rewardedAd;
        if (rewardedAd != null) {
            Intrinsics.checkNotNull(rewardedAd);
            if (rewardedAd.isLoaded()) {
                RewardedAd loadedAd = this.activity.rewardedAd;
                Intrinsics.checkNotNull(loadedAd);
                loadedAd.show(this.activity, new RewardEarnedCallback(this.activity));
                return;
            }
        }
        Toast.makeText(this.activity, R.string.ad_not_ready, 0).show();
    }

    public ShowRewardedAdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
