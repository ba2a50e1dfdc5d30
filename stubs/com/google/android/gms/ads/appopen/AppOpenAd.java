// Stand-in for Google Mobile Ads 19.x (not obtainable here): app open ad; load() delivers a test ad at once, show() opens and dismisses it.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final AdRequest adRequest;

    protected AppOpenAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    /**
     * Ignores the ad unit and the orientation and delivers a test ad at once; the real SDK loads
     * asynchronously.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        AppOpenAd ad = new TestAppOpenAd(request);
        if (callback != null) {
            callback.onAppOpenAdLoaded(ad);
        }
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }

    private static final class TestAppOpenAd extends AppOpenAd {
        TestAppOpenAd(AdRequest request) {
            super(request);
        }
    }
}
