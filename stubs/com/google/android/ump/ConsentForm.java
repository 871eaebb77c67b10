/* Stand-in for Google UMP consent (the consent service is not rebuilt here): a form is dismissed as soon as it shows. */
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
  public void show(Activity activity, OnConsentFormDismissedListener listener) {
    // Dismissed at once. No form is shown.
    listener.onConsentFormDismissed(null);
  }

  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError formError);
  }
}
