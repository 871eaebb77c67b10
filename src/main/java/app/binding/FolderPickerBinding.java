/*
 * Binds a layout rooted in a FrameLayout to a LinearLayout and a RecyclerView found beneath it.
 * Construction succeeds only when both ids resolve, and otherwise fails with an exception naming
 * the missing one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class FolderPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lblNoFolder;

  @NonNull
  public final RecyclerView rclFolder;

  private FolderPickerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lblNoFolder,
      @NonNull RecyclerView rclFolder) {
    this.rootView = rootView;
    this.lblNoFolder = lblNoFolder;
    this.rclFolder = rclFolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * lbl_no_folder is searched first and rcl_folder second, both below the root and never on the
   * root itself. If lbl_no_folder is missing, rcl_folder is not searched at all.
   */
  @NonNull
  public static FolderPickerBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lbl_no_folder;
      LinearLayout lblNoFolder = ViewBindings.findChildViewById(rootView, id);
      if (lblNoFolder == null) {
        break missingId;
      }

      id = R.id.rcl_folder;
      RecyclerView rclFolder = ViewBindings.findChildViewById(rootView, id);
      if (rclFolder == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast is checked only here, after the children are
      // found.
      return new FolderPickerBinding((FrameLayout) rootView, lblNoFolder, rclFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
