/*
 * Gives typed access to a file details layout with a LinearLayout root: five text views and a
 * close ImageView. bind finds the six children in a fixed order and throws NullPointerException
 * naming the first that is missing. The private constructor means every instance comes from bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class FileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView sizeText;

  /**
   * Private, so callers can only obtain an instance through bind.
   */
  private FileInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView bitrateText,
      @NonNull ImageView closeButton, @NonNull TextView formatText, @NonNull TextView nameText,
      @NonNull TextView pathText, @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.bitrateText = bitrateText;
    this.closeButton = closeButton;
    this.formatText = formatText;
    this.nameText = nameText;
    this.pathText = pathText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileInfoBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Six lookups run in sequence, and the first null ends the block. Example: with format and
    // size both missing, bitrate and close are found, format fails, and only format is named.
    missingId: {
      id = R.id.bitrate;
      TextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.format;
      TextView formatText = ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Unlike the other ids here, this constant comes from the Material Components library's R
      // class, not the app's. The layout's path view must therefore carry that library-defined id,
      // or this lookup returns null and the bind fails.
      id = com.google.android.material.R.id.path;
      TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException after all six children are found.
      return new FileInfoBinding((LinearLayout) rootView, bitrateText, closeButton, formatText,
          nameText, pathText, sizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
