/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): a rewarded ad (see FullScreenAdStandIn). */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAdStandIn {
  private RewardedAd(String adUnitId) {
    super(adUnitId);
  }

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    // Always loads here. Real loads may fail instead.
    post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
  }

  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    showAndDismiss(activity, () -> listener.onUserEarnedReward(new RewardItem()));
  }
}
