/*
 * Inflates and binds item_video_convert: a FrameLayout root holding a ConstraintLayout, two
 * ImageViews and three text views. inflate creates the tree, optionally adds it to a parent, and
 * passes the root to bind. bind finds the five children by id and exposes the root again as
 * container. A missing child makes bind throw NullPointerException naming that child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class VideoConvertItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; it is taken from the root, not found by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ConstraintLayout listItem;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView titleText;

  private VideoConvertItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView durationText,
      @NonNull ConstraintLayout listItem, @NonNull ImageView statusImage,
      @NonNull ImageView thumbnailImage, @NonNull TextView sizeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.durationText = durationText;
    this.listItem = listItem;
    this.statusImage = statusImage;
    this.thumbnailImage = thumbnailImage;
    this.sizeText = sizeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoConvertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the FrameLayout root, not the parent, is returned for bind. The parent,
    // if any, still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_video_convert, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoConvertItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Five lookups run in order, and the first null ends the block. Example: if lbl_status and
    // tv_title are both absent, itemListVideo and lbl_img are found, lbl_status fails, and only
    // lbl_status is named.
    missingId: {
      id = R.id.itemListVideo;
      ConstraintLayout listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // This cast comes after only the first lookup. A root that is not a FrameLayout therefore
      // throws ClassCastException before the other four children are checked, and that happens
      // even if one of them is missing. Since no id is assigned, a later failure still names its
      // own view.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lbl_img;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.lbl_status;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.row_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // container and rootView receive the same object, so the two fields cannot point at
      // different views.
      return new VideoConvertItemBinding((FrameLayout) rootView, container, durationText, listItem,
          statusImage, thumbnailImage, sizeText, titleText);
    }
    // Reached only by a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
