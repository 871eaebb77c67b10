/*
 * Binds a LinearLayout root to its RecyclerView and title TextView. The list id is checked first
 * and the title id second, and a NullPointerException names the first id that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class FileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lblListFile;

  @NonNull
  public final TextView lblTitle;

  private FileListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lblListFile,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.lblListFile = lblListFile;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lbl_list_file;
      RecyclerView lblListFile = ViewBindings.findChildViewById(rootView, id);
      // If both children are absent, the message names only lbl_list_file, because the block
      // breaks at the first null.
      if (lblListFile == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root throws
      // ClassCastException here.
      return new FileListBinding((LinearLayout) rootView, lblListFile, lblTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
