/*
 * Inflates and binds item_video_vertical: a LinearLayout root holding a ConstraintLayout, an
 * image, a checkbox and two text views. inflate builds the view tree, optionally adds it to a
 * parent, then calls bind. bind looks up five children by id and exposes the root a second time as
 * container. A missing child makes bind throw NullPointerException naming its id. The field set
 * and view types match VideoItemBinding, so code written against one can be pointed at the other.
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

public final class VerticalVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. It is exposed under its own name and is never looked up by id.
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

  private VerticalVideoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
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
  public static VerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's LinearLayout root rather than the
    // parent. Passing the parent still lets it supply layout parameters.
    View root = inflater.inflate(R.layout.item_video_vertical, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalVideoItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Example: with iv_image missing, item_video is found, the second lookup fails, and the error
    // names iv_image before the root is ever cast.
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

      // No lookup is made here, so id keeps its last value and the error path stays correct. A
      // root that is not a LinearLayout throws ClassCastException at this point, after two lookups
      // and before the remaining three.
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

      // The root is passed twice, once as rootView and once as container. getRoot and container
      // therefore return the same view.
      return new VerticalVideoItemBinding((LinearLayout) rootView, container, durationText,
          videoItem, selectCheckBox, thumbnailImage, videoNameText);
    }
    // Reached only through a break, so id names the single lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
