/* Stand-in for Firebase Analytics: its servers can't be had here, so events go to Logcat. */
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  /**
   * Firebase's version requires a Context.
   */
  public static FirebaseAnalytics getInstance() {
    return INSTANCE;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", name + " " + params);
  }
}
