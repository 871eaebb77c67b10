/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): a reward of one item. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
  /**
   * A fixed value. Real rewards come from the ad unit.
   */
  public int getAmount() {
    return 1;
  }

  public String getType() {
    return "reward";
  }
}
