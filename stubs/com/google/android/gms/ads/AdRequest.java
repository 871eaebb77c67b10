/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): a request carries its network extras and nothing else. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
  private final Bundle extras;

  private AdRequest(Bundle extras) {
    this.extras = extras;
  }

  /**
   * Ignores adapterClass. Real extras are kept per adapter.
   */
  public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
    return extras;
  }

  public static class Builder {
    private final Bundle extras = new Bundle();

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      extras.putAll(networkExtras);
      return this;
    }

    public AdRequest build() {
      return new AdRequest(extras);
    }
  }
}
