/*
 * Binds a layout rooted in a LinearLayout to its RecyclerView and LinearLayoutCompat children. It
 * throws a NullPointerException naming the first child id that bind cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class FolderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listviewItem;

  @NonNull
  public final LinearLayoutCompat noFolder;

  private FolderListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listviewItem,
      @NonNull LinearLayoutCompat noFolder) {
    this.rootView = rootView;
    this.listviewItem = listviewItem;
    this.noFolder = noFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * listview_item is checked before no_folder, so when both are absent the message names only
   * listview_item. Each lookup's result is cast to the declared local type, so a view of another
   * class under either id throws ClassCastException.
   */
  @NonNull
  public static FolderListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listview_item;
      RecyclerView listviewItem = ViewBindings.findChildViewById(rootView, id);
      if (listviewItem == null) {
        break missingId;
      }

      id = R.id.no_folder;
      LinearLayoutCompat noFolder = ViewBindings.findChildViewById(rootView, id);
      if (noFolder == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after both children are known to exist.
      return new FolderListBinding((LinearLayout) rootView, listviewItem, noFolder);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
