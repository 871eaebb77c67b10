/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): an app-open ad (see FullScreenAdStandIn). */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd extends FullScreenAdStandIn {
  private AppOpenAd(String adUnitId) {
    super(adUnitId);
  }

  /**
   * Never reports a failure, unlike the real load, which can call onAdFailedToLoad.
   */
  public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
    post(() -> callback.onAdLoaded(new AppOpenAd(adUnitId)));
  }

  public void show(Activity activity) {
    showAndDismiss(activity, () -> { });
  }

  public abstract static class AppOpenAdLoadCallback {
    public void onAdLoaded(AppOpenAd appOpenAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
  }
}
