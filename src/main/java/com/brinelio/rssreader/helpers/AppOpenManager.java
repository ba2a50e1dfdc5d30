/*
 * Holds one app-open ad at a time and shows it when the app comes back to the foreground. The
 * constructor registers the manager for every activity's lifecycle. Started and stopped keep a
 * count of started activities, and a start that lifts the count from zero shows the held ad with
 * an AppOpenAdCallback given this manager. It does not show when the last stop was a configuration
 * change or an ad is already showing. fetchAd asks for a new ad only while none is held, passing
 * extras to the AdMob adapter.
 */
package com.brinelio.rssreader.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brinelio.rssreader.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenAdCallback;

/**
 * Shows the loaded app-open ad when the app comes to the foreground
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * Zero means no activity is started, that is, the app is in the background.
     */
    private int startedActivities;
    /**
     * Recorded at each stop, so the stop and start of a rotation are not taken as a return to the
     * app.
     */
    private boolean changingConfigurations;

    public Bundle extras = new Bundle();
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void loadAd() {
        fetchAd();
    }

    public void fetchAd() {
        // Only a null ad leads to a request; a held ad is never replaced here.
        if (appOpenAd != null) {
            return;
        }
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AppOpenAd.load(application, application.getString(R.string.app_open_ad), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count before this start. Returning from the background goes
        // from 0 to 1 and may show the ad, while a second activity starting goes from 1 to 2 and
        // never does.
        if (startedActivities++ == 0 && !changingConfigurations && appOpenAd != null && !isShowingAd) {
            appOpenAd.show(activity, new AppOpenAdCallback(this));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // a rotation stops the old activity before the new one starts: the app stays in the foreground
        changingConfigurations = activity.isChangingConfigurations();
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
