/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): banner and native load events. */
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClicked() {
  }

  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(LoadAdError loadAdError) {
  }
}
