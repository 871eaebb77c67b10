/*
 * Binds the item_process_convert_list layout, whose FrameLayout root holds a ConstraintLayout, two
 * images, a RelativeLayout, a LinearLayout, a seek bar and five text labels. inflate creates the
 * layout and optionally attaches it to a parent. It then calls bind, which resolves eleven
 * children by ID, stores the root again as frameLayout and passes everything to the private
 * constructor. Any absent ID makes bind throw a NullPointerException naming it, so no partially
 * filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class ProcessConvertItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind fills it with the root itself, so frameLayout is the same object as
   * getRoot().
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout lblBackground;

  @NonNull
  public final ImageView lblImg;

  @NonNull
  public final RelativeLayout lblInfo;

  /**
   * A LinearLayout container; the seek bar is lblSbProcess and the progress text is
   * lblTextProcess, so pick by type when updating progress.
   */
  @NonNull
  public final LinearLayout lblProcess;

  @NonNull
  public final SeekBar lblSbProcess;

  @NonNull
  public final ImageView lblStatus;

  @NonNull
  public final TextView lblTextDuration;

  @NonNull
  public final TextView lblTextInfo;

  @NonNull
  public final TextView lblTextProcess;

  @NonNull
  public final TextView lblTextStatus;

  @NonNull
  public final TextView lblTitle;

  private ProcessConvertItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout lblBackground,
      @NonNull ImageView lblImg, @NonNull RelativeLayout lblInfo,
      @NonNull LinearLayout lblProcess, @NonNull SeekBar lblSbProcess,
      @NonNull ImageView lblStatus, @NonNull TextView lblTextDuration,
      @NonNull TextView lblTextInfo, @NonNull TextView lblTextProcess,
      @NonNull TextView lblTextStatus, @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.lblBackground = lblBackground;
    this.lblImg = lblImg;
    this.lblInfo = lblInfo;
    this.lblProcess = lblProcess;
    this.lblSbProcess = lblSbProcess;
    this.lblStatus = lblStatus;
    this.lblTextDuration = lblTextDuration;
    this.lblTextInfo = lblTextInfo;
    this.lblTextProcess = lblTextProcess;
    this.lblTextStatus = lblTextStatus;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessConvertItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first statement in the block, with no null check: the root is cast directly, since
      // findChildViewById looks only at the root's children. A root of another type throws
      // ClassCastException before any child lookup.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // From here on, each ID is written to id before its lookup, so the throw after the block can
      // name the first absent view.
      id = R.id.lbl_background;
      ConstraintLayout lblBackground = ViewBindings.findChildViewById(rootView, id);
      if (lblBackground == null) {
        break missingId;
      }

      id = R.id.lbl_img;
      ImageView lblImg = ViewBindings.findChildViewById(rootView, id);
      if (lblImg == null) {
        break missingId;
      }

      id = R.id.lbl_info;
      RelativeLayout lblInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.lbl_process;
      LinearLayout lblProcess = ViewBindings.findChildViewById(rootView, id);
      if (lblProcess == null) {
        break missingId;
      }

      id = R.id.lbl_sb_process;
      SeekBar lblSbProcess = ViewBindings.findChildViewById(rootView, id);
      if (lblSbProcess == null) {
        break missingId;
      }

      id = R.id.lbl_status;
      ImageView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.lbl_text_duration;
      TextView lblTextDuration = ViewBindings.findChildViewById(rootView, id);
      if (lblTextDuration == null) {
        break missingId;
      }

      id = R.id.lbl_text_info;
      TextView lblTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblTextInfo == null) {
        break missingId;
      }

      id = R.id.lbl_text_process;
      TextView lblTextProcess = ViewBindings.findChildViewById(rootView, id);
      if (lblTextProcess == null) {
        break missingId;
      }

      id = R.id.lbl_text_status;
      TextView lblTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblTextStatus == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and frameLayout; this repeated cast cannot fail
      // because the first one already succeeded.
      return new ProcessConvertItemBinding((FrameLayout) rootView, frameLayout, lblBackground,
          lblImg, lblInfo, lblProcess, lblSbProcess, lblStatus, lblTextDuration, lblTextInfo,
          lblTextProcess, lblTextStatus, lblTitle);
    }
    // If, say, lbl_status is absent, id equals R.id.lbl_status here, and the IDs from
    // lbl_text_duration onward were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProcessConvertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets a non-null parent supply layout params, while inflate still
    // returns the item root.
    View root = inflater.inflate(R.layout.item_process_convert_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Every creation path goes through the checks in bind.
    return bind(root);
  }
}
