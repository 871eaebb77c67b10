/*
 * Inflates and binds item_video: a LinearLayout root with a ConstraintLayout, an image, a checkbox
 * and two text views. inflate creates the tree, optionally adds it to a parent, and calls bind.
 * bind looks up five children by id and exposes the root again as container. Its ids, field names
 * and view types are the same as VerticalVideoItemBinding's, so both layouts must keep these ids
 * with these types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. It is never looked up by id, so it cannot be missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final ConstraintLayout videoItem;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatTextView videoNameText;

  /**
   * Private, so every instance comes from bind with all fields non-null.
   */
  private VideoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView durationText, @NonNull ConstraintLayout videoItem,
      @NonNull AppCompatCheckBox selectCheckBox, @NonNull AppCompatImageView thumbnailImage,
      @NonNull AppCompatTextView videoNameText) {
    this.rootView = rootView;
    this.container = container;
    this.durationText = durationText;
    this.videoItem = videoItem;
    this.selectCheckBox = selectCheckBox;
    this.thumbnailImage = thumbnailImage;
    this.videoNameText = videoNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Lookup order decides which view is reported. Example: with select_video and videoName both
    // missing, item_video and iv_image are found, the root is cast, select_video fails, and the
    // error names select_video.
    missingId: {
      id = R.id.item_video;
      ConstraintLayout videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Leaves id unchanged, so the error path still names the last searched view. A root that is
      // not a LinearLayout throws ClassCastException here, after two lookups.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.select_video;
      AppCompatCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.videoName;
      AppCompatTextView videoNameText = ViewBindings.findChildViewById(rootView, id);
      if (videoNameText == null) {
        break missingId;
      }

      // The root goes in as both rootView and container, so getRoot and container return the same
      // view.
      return new VideoItemBinding((LinearLayout) rootView, container, durationText, videoItem,
          selectCheckBox, thumbnailImage, videoNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
