/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): the rewarded load callback. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
  public void onAdLoaded(RewardedAd rewardedAd) {
  }

  public void onAdFailedToLoad(LoadAdError loadAdError) {
  }
}
