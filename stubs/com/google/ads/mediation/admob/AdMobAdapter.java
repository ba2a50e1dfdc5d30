// Stand-in for Google Mobile Ads 19.x (not obtainable here): the AdMob adapter class, used only as a key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
