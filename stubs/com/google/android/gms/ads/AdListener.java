// Stand-in for Google Mobile Ads 19.x (not obtainable here): ad lifecycle listener; every method is a no-op to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
