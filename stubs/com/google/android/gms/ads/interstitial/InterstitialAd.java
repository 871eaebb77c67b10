/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): an interstitial (see FullScreenAdStandIn). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn {
  private InterstitialAd(String adUnitId) {
    super(adUnitId);
  }

  public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    // Always loads here. Real loads may fail instead.
    post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
  }

  public void show(Activity activity) {
    showAndDismiss(activity, () -> { });
  }
}
