/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): the ad inspector's error. */
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
  public AdInspectorError(String message) {
    super(message);
  }
}
