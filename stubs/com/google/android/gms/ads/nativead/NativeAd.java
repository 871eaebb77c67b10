/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): a native ad carries its unit id and no content. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
  private final String adUnitId;

  public NativeAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void destroy() {
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
