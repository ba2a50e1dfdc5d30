/*
 * Tracks the full-screen lifecycle of an app open ad for its AppOpenManager. Showing sets the
 * manager's isShowingAd flag. Dismissal clears the held ad and the flag, then asks the manager to
 * fetch a replacement.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brinelio.rssreader.helpers.AppOpenManager;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        this.manager.isShowingAd = false;
        this.manager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.manager.isShowingAd = true;
    }

    public AppOpenAdCallback(AppOpenManager owner) {
        super();
        this.manager = owner;
    }
}
