/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): a rewarded interstitial (see FullScreenAdStandIn). */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends FullScreenAdStandIn {
  private RewardedInterstitialAd(String adUnitId) {
    super(adUnitId);
  }

  public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
    post(() -> callback.onAdLoaded(new RewardedInterstitialAd(adUnitId)));
  }

  /**
   * Grants the reward on every show, with nothing displayed; the real ad rewards only once the
   * user earns it.
   */
  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    showAndDismiss(activity, () -> listener.onUserEarnedReward(new RewardItem()));
  }
}
