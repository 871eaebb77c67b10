/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): the AdMob network-extras key class. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
