/*
 * When an interstitial closes, runs the action the activity deferred behind it. pendingAction 1
 * shows the add-feed dialog, 2 opens customize, 3 opens recommended, and any other value runs
 * nothing.
 */
package app.main;

import com.google.android.gms.ads.AdListener;
import com.brinelio.rssreader.views.main.MainActivity;

public final class InterstitialAdCloseListener extends AdListener {
    @Override
    public void onAdClosed() {
        int pendingAction = this.activity.pendingAction;
        if (pendingAction != 1) {
            if (pendingAction == 2) {
                this.activity.openCustomizeScreen();
            } else if (pendingAction == 3) {
                this.activity.openRecommendedScreen();
            }
        } else {
            this.activity.showAddFeedDialog();
        }
        // This runs for every pendingAction value, so a new interstitial is requested each time
        // one closes.
        this.activity.loadInterstitialAd();
    }

    public InterstitialAdCloseListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
