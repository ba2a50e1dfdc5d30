// Stand-in for Google ad consent SDK (not obtainable here): the user's ad consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
