/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): native ad options. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
  private NativeAdOptions() {
  }

  public static class Builder {
    /**
     * Ignored here, unlike the real builder.
     */
    public Builder setVideoOptions(VideoOptions videoOptions) {
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions();
    }
  }
}
