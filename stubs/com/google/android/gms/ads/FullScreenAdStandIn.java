/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): what the stand-in full-screen ads share. A loaded ad carries
 * its unit id and no content; show reports it shown, then dismissed, at once. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAdStandIn {
  private final String adUnitId;
  private FullScreenContentCallback fullScreenContentCallback;

  protected FullScreenAdStandIn(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    fullScreenContentCallback = callback;
  }

  /** Shown, then the reward (if any), then dismissed. */
  protected void showAndDismiss(Activity activity, Runnable onShown) {
    FullScreenContentCallback callback = fullScreenContentCallback;
    // Shown and dismissed in one main-thread task. Real ads stay up until closed.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (callback != null) {
        callback.onAdShowedFullScreenContent();
      }
      onShown.run();
      if (callback != null) {
        callback.onAdDismissedFullScreenContent();
      }
    });
  }

  protected static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
