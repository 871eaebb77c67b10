/*
 * Binds a layout rooted in a ConstraintLayout to six descendants typed with plain framework
 * widgets and a RecyclerView. bind checks the ids in alphabetical order, cst_meta first and
 * txt_convert last. It returns a holder only when all six are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class VideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cstMeta;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout lblNoVideo;

  @NonNull
  public final RecyclerView rclListVideo;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txtConvert;

  /**
   * Two parameters are LinearLayout, lblNoVideo and toolbar, so their positions in the call from
   * bind decide which view each field receives.
   */
  private VideoListBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout cstMeta,
      @NonNull ImageView imgBack, @NonNull LinearLayout lblNoVideo,
      @NonNull RecyclerView rclListVideo, @NonNull LinearLayout toolbar,
      @NonNull TextView txtConvert) {
    this.rootView = rootView;
    this.cstMeta = cstMeta;
    this.imgBack = imgBack;
    this.lblNoVideo = lblNoVideo;
    this.rclListVideo = rclListVideo;
    this.toolbar = toolbar;
    this.txtConvert = txtConvert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For example, if rcl_list_video is absent, cst_meta, img_back and lbl_no_video were found,
   * toolbar and txt_convert are not searched, and the message names rcl_list_video.
   */
  @NonNull
  public static VideoListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cst_meta;
      RelativeLayout cstMeta = ViewBindings.findChildViewById(rootView, id);
      if (cstMeta == null) {
        break missingId;
      }

      id = R.id.img_back;
      // imgBack is a framework ImageView here, whereas AudioFolderBinding types its img_back as
      // AppCompatImageView; each class checks only its own layout.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lbl_no_video;
      LinearLayout lblNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (lblNoVideo == null) {
        break missingId;
      }

      id = R.id.rcl_list_video;
      RecyclerView rclListVideo = ViewBindings.findChildViewById(rootView, id);
      if (rclListVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar must be a LinearLayout in this layout; the same id name is typed differently in
      // other bindings.
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_convert;
      TextView txtConvert = ViewBindings.findChildViewById(rootView, id);
      if (txtConvert == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all six lookups, so a wrongly typed root surfaces as
      // ClassCastException, not as a missing view.
      return new VideoListBinding((ConstraintLayout) rootView, cstMeta, imgBack, lblNoVideo,
          rclListVideo, toolbar, txtConvert);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into the
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
