// Stand-in for Google Mobile Ads 19.x (not obtainable here): root view of a native ad; keeps references to its asset views and the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;
    private View starRatingView;
    private AdChoicesView adChoicesView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setAdChoicesView(AdChoicesView view) {
        adChoicesView = view;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Only stores the ad, whereas the real SDK's setNativeAd also registers the asset views for
     * click and impression tracking.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }
}
