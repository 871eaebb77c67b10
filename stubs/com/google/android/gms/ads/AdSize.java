/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): a banner size in dp. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * A fixed 50 dp height. Real adaptive heights vary by device.
   */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, 50);
  }

  public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, 250);
  }
}
