/*
 * Binds a single-button dialog whose LinearLayout root holds an AppCompatButton and a content text
 * view. bind looks both up and throws NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class OkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final TextView contentLabel;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private OkDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton okButton,
      @NonNull TextView contentLabel) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.contentLabel = contentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OkDialogBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Example: with lbl_btn_ok missing, the first lookup breaks out and lbl_content is never
    // checked, so the error names lbl_btn_ok.
    missingId: {
      id = R.id.lbl_btn_ok;
      // The generic result is cast to AppCompatButton on assignment. A view with this id of an
      // unrelated class therefore throws ClassCastException here, not the missing-view error.
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.lbl_content;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new OkDialogBinding((LinearLayout) rootView, okButton, contentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
