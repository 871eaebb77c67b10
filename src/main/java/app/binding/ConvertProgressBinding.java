/*
 * Resolves five required child views of an inflated tree once, by resource id, and keeps them as
 * typed final fields next to the ConstraintLayout root. The constructor is private, so the static
 * bind is the only way to get an instance: it either returns a binding holding every child or
 * throws a NullPointerException naming the first id it could not find.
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

public final class ConvertProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelConvert;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressPercent;

  private ConvertProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelConvert, @NonNull TextView labelTitle,
      @NonNull ProgressBar progress, @NonNull TextView progressNumber,
      @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.cancelConvert = cancelConvert;
    this.labelTitle = labelTitle;
    this.progress = progress;
    this.progressNumber = progressNumber;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When several ids are absent, only the first one in this sequence is reported. For example, a
   * layout lacking both label_title and progress yields a message naming label_title.
   */
  @NonNull
  public static ConvertProgressBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the error path after this block, with id still holding that
    // id. A full pass returns from inside the block.
    missingId: {
      id = R.id.cancel_convert;
      ImageView cancelConvert = ViewBindings.findChildViewById(rootView, id);
      if (cancelConvert == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_number;
      TextView progressNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type throws ClassCastException here.
      return new ConvertProgressBinding((ConstraintLayout) rootView, cancelConvert, labelTitle,
          progress, progressNumber, progressPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
