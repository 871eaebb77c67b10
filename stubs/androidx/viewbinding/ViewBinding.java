/*
 * Stand-in for androidx.databinding:viewbinding, which the package registry does not serve.
 * Only what the app's binding classes call.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
