/*
 * Binds one item of the item_media layout: under a LinearLayout root it holds two images, a
 * ConstraintLayout, a progress container, a seek bar, a space and six text labels. inflate builds
 * the item and optionally adds it to a parent, then calls bind. bind resolves twelve child views
 * by ID and also stores the root a second time as rootLayout. bind throws on the first absent ID,
 * so a returned binding has all thirteen public fields non-null, and rootLayout is the same object
 * as getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgOptionsButton;

  @NonNull
  public final ImageView imgPlayPause;

  @NonNull
  public final ConstraintLayout itemList;

  /**
   * Not looked up: bind fills it by casting the root, so it is identical to the private rootView
   * returned by getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A LinearLayoutCompat container, not the SeekBar; the seek bar is seekbarProgress and the
   * progress text is tvProgress.
   */
  @NonNull
  public final LinearLayoutCompat progress;

  @NonNull
  public final SeekBar seekbarProgress;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvInfoFile;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTimeCurrent;

  @NonNull
  public final TextView tvTimeDua;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the root twice, as rootView and rootLayout; both refer to one view, so a change made
   * through either one shows through the other.
   */
  private MediaItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgOptionsButton, @NonNull ImageView imgPlayPause,
      @NonNull ConstraintLayout itemList, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayoutCompat progress, @NonNull SeekBar seekbarProgress,
      @NonNull Space space, @NonNull TextView tvDuration, @NonNull TextView tvInfoFile,
      @NonNull TextView tvProgress, @NonNull TextView tvTimeCurrent, @NonNull TextView tvTimeDua,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgOptionsButton = imgOptionsButton;
    this.imgPlayPause = imgPlayPause;
    this.itemList = itemList;
    this.rootLayout = rootLayout;
    this.progress = progress;
    this.seekbarProgress = seekbarProgress;
    this.space = space;
    this.tvDuration = tvDuration;
    this.tvInfoFile = tvInfoFile;
    this.tvProgress = tvProgress;
    this.tvTimeCurrent = tvTimeCurrent;
    this.tvTimeDua = tvTimeDua;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; after a break it names the absent view for the error message.
    int id;
    missingId: {
      id = R.id.img_options_button;
      ImageView imgOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (imgOptionsButton == null) {
        break missingId;
      }

      id = R.id.img_play_pause;
      ImageView imgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayPause == null) {
        break missingId;
      }

      id = R.id.itemList;
      ConstraintLayout itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly because findChildViewById searches
      // only the root's children and would not return the root itself. A root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.progress;
      // progress is checked after itemList and before seekbar_progress; when several IDs are
      // absent, the first one in this order is the one reported.
      LinearLayoutCompat progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      SeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_info_file;
      TextView tvInfoFile = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoFile == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_time_current;
      TextView tvTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_time_dua;
      TextView tvTimeDua = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDua == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast repeats the one made for rootLayout, which already succeeded, so it cannot fail
      // here.
      return new MediaItemBinding((LinearLayout) rootView, imgOptionsButton, imgPlayPause,
          itemList, rootLayout, progress, seekbarProgress, space, tvDuration, tvInfoFile,
          tvProgress, tvTimeCurrent, tvTimeDua, tvTitle);
    }
    // Turns the last attempted ID into its resource name; e.g. an absent tv_time_dua reports that
    // entry, because the break fired right after id was set to R.id.tv_time_dua.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root rather than parent, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      // Attaches manually when attachToParent is true; parent must then be non-null, or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
