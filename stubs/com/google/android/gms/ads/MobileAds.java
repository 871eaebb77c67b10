/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): initialisation completes at once, with no adapters. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
  }

  public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    // Closes at once with no error, and no inspector opens.
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(null));
  }

  public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
  }
}
