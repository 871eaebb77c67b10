/*
 * Binds the views of the alert_ask_manual_permission layout: two AppCompatButtons and two labels
 * under a LinearLayout root. inflate creates the layout and optionally adds it to a parent, then
 * hands the root to bind. bind looks up each child by ID in a fixed order and throws on the first
 * absent one. The private constructor is reached only from bind, after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class ManualPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton allow;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final TextView lblPermission;

  @NonNull
  public final TextView lblTitle;

  private ManualPermissionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton allow,
      @NonNull AppCompatButton cancel, @NonNull TextView lblPermission,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.allow = allow;
    this.cancel = cancel;
    this.lblPermission = lblPermission;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualPermissionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a failed lookup leaves its own ID here for the error message;
    // e.g. an absent lbl_permission breaks with id equal to R.id.lbl_permission, and lbl_title is
    // never searched.
    int id;
    missingId: {
      id = R.id.allow;
      AppCompatButton allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.lbl_permission;
      TextView lblPermission = ViewBindings.findChildViewById(rootView, id);
      if (lblPermission == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ManualPermissionBinding((LinearLayout) rootView, allow, cancel, lblPermission,
          lblTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ManualPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new layout root instead of parent; attachment, when
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.alert_ask_manual_permission, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind is the single validation step, so an inflated layout missing one of the four IDs fails
    // here rather than later, at first use.
    return bind(root);
  }
}
