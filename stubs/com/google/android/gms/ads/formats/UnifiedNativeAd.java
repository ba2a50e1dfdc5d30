// Stand-in for Google Mobile Ads 19.x (not obtainable here): a native ad's assets (headline, body, call to action, media, rating).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final MediaContent mediaContent;
    private final Double starRating;

    /**
     * Public constructor with fixed assets; in the real SDK this class is abstract and its ads
     * come from a loader.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction,
                           MediaContent mediaContent, Double starRating) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
        this.starRating = starRating;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Double getStarRating() {
        return starRating;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
