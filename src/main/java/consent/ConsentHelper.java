/*
 * Turns the consent SDK's status into AdMob request extras. initialize asks for a status update
 * and hands the callback a bundle whose npa flag requests non-personalised ads unless the status
 * is PERSONALIZED. A failed update gives the same bundle as an unknown status.
 */
package consent;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Asks the consent SDK for the user's consent and hands on the extras of the ad requests
 */
public final class ConsentHelper {
    private static final String[] PUBLISHER_IDS = {"pub-3940256099942544"};

    public abstract static class ConsentCallback {
        public abstract void onResult(Bundle extras);
    }

    public void initialize(Activity activity, final ConsentCallback callback) {
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(PUBLISHER_IDS, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                callback.onResult(extras(consentStatus));
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                callback.onResult(extras(ConsentStatus.UNKNOWN));
            }
        });
    }

    // non-personalised ads unless the user consented
    private static Bundle extras(ConsentStatus consentStatus) {
        Bundle extras = new Bundle();
        // For example, NON_PERSONALIZED or UNKNOWN gives a bundle with npa set to "1", and
        // PERSONALIZED gives an empty bundle.
        if (consentStatus != ConsentStatus.PERSONALIZED) {
            extras.putString("npa", "1");
        }
        return extras;
    }
}
