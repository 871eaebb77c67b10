/*
 * Binds one item of the item_folder_video layout: a divider view, an image and two text labels
 * under a ConstraintLayout root. inflate creates the layout, optionally attaches it to a parent
 * and then calls bind, which resolves the four children by ID. bind throws if any child is absent,
 * so a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgFolder;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextView lblQuantity;

  private FolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imgFolder, @NonNull TextView lblName, @NonNull TextView lblQuantity) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgFolder = imgFolder;
    this.lblName = lblName;
    this.lblQuantity = lblQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup the break skips the return, and id still holds that lookup's ID
    // for the message below; later IDs are not checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_folder;
      ImageView imgFolder = ViewBindings.findChildViewById(rootView, id);
      if (imgFolder == null) {
        break missingId;
      }

      id = R.id.lbl_name;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lbl_quantity;
      TextView lblQuantity = ViewBindings.findChildViewById(rootView, id);
      if (lblQuantity == null) {
        break missingId;
      }

      // The cast requires the top element of item_folder_video to be a ConstraintLayout.
      return new FolderItemBinding((ConstraintLayout) rootView, divider, imgFolder, lblName,
          lblQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so inflate returns the new item root
    // rather than parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_folder_video, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Both creation paths end in bind, so an inflated layout that lacks one of the IDs fails here.
    return bind(root);
  }
}
