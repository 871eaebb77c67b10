/*
 * Wraps an already inflated layout whose root is a LinearLayoutCompat and exposes six of its
 * descendant views as public final fields. A caller inflates the layout elsewhere and passes the
 * root to bind. bind looks up each child id in alphabetical order of the id names and builds the
 * holder only when all six are found. Otherwise it throws a NullPointerException naming the first
 * id it could not find. An instance holds these references and the root, and nothing else.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * The constructor is private, so instances come only from bind, and every field a caller reads has
 * already passed a null check.
 */
public final class AudioFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout frlAudio;

  @NonNull
  public final FrameLayout frlFolder;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView lblOpenAudioOther;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final ConstraintLayout toolbar;

  private AudioFolderBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout frlAudio,
      @NonNull FrameLayout frlFolder, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView lblOpenAudioOther, @NonNull AppCompatTextView lblTitle,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.frlAudio = frlAudio;
    this.frlFolder = frlFolder;
    this.imgBack = imgBack;
    this.lblOpenAudioOther = lblOpenAudioOther;
    this.lblTitle = lblTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayoutCompat that bind received, narrowed from the View type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView and their subtrees, never
   * rootView itself. The first null ends the labeled block, so later ids are not searched. For
   * example, if img_back is absent, frl_audio and frl_folder were found, id still holds
   * R.id.img_back, and only that name reaches the message.
   */
  @NonNull
  public static AudioFolderBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frl_audio;
      FrameLayout frlAudio = ViewBindings.findChildViewById(rootView, id);
      if (frlAudio == null) {
        break missingId;
      }

      id = R.id.frl_folder;
      FrameLayout frlFolder = ViewBindings.findChildViewById(rootView, id);
      if (frlFolder == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lbl_open_audio_other;
      AppCompatImageView lblOpenAudioOther = ViewBindings.findChildViewById(rootView, id);
      if (lblOpenAudioOther == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      AppCompatTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type fails here
      // with ClassCastException and not with the missing-view error.
      return new AudioFolderBinding((LinearLayoutCompat) rootView, frlAudio, frlFolder, imgBack,
          lblOpenAudioOther, lblTitle, toolbar);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
