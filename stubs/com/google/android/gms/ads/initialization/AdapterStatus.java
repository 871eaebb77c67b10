/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): one adapter's status. */
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
  public enum State { NOT_READY, READY }

  public String getDescription() {
    return "";
  }

  public State getInitializationState() {
    return State.READY;
  }
}
