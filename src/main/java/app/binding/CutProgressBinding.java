/*
 * Wraps a progress layout's ConstraintLayout root together with a cancel ImageView, a ProgressBar
 * and three text views, so callers reach them as typed fields. bind resolves the five children in
 * a fixed order and fails fast, naming the first child it cannot find. The private constructor
 * means bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class CutProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressNumberText;

  @NonNull
  public final TextView progressPercentText;

  /**
   * Private, so every instance comes from a bind call that has already found all five children.
   */
  private CutProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
      @NonNull TextView titleLabel, @NonNull ProgressBar progressBar,
      @NonNull TextView progressNumberText, @NonNull TextView progressPercentText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.titleLabel = titleLabel;
    this.progressBar = progressBar;
    this.progressNumberText = progressNumberText;
    this.progressPercentText = progressPercentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutProgressBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Breaking out of the labeled block skips the return and lands on the throw below. A block
    // that completes returns before reaching the throw, so the throw runs only when a view is
    // missing. Example: with progress_cut absent, the first two lookups succeed, the third returns
    // null, and the exception names progress_cut.
    missingId: {
      id = R.id.cancel_cut;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.progress_cut;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_number_cut;
      TextView progressNumberText = ViewBindings.findChildViewById(rootView, id);
      if (progressNumberText == null) {
        break missingId;
      }

      id = R.id.progress_percent_cut;
      TextView progressPercentText = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type throws
      // ClassCastException here after all five children were found.
      return new CutProgressBinding((ConstraintLayout) rootView, cancelButton, titleLabel,
          progressBar, progressNumberText, progressPercentText);
    }
    // getResourceName gives the id's full package:type/entry form, so the message identifies the
    // exact id entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
