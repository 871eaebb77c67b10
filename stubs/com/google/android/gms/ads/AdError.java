/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): an error with a message. */
package com.google.android.gms.ads;

public class AdError {
  private final String message;

  public AdError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
