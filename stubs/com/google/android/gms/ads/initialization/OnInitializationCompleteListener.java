/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): the initialisation listener. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
  void onInitializationComplete(InitializationStatus status);
}
