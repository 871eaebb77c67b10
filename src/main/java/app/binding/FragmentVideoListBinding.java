/*
 * Looks up the video list's grid, empty-state label and ad container under a root view and keeps
 * them with that root. There is no inflate here, so the caller supplies an already inflated
 * fragment_video_list view. bind checks the three ids in a fixed order and stops at the first one
 * that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melbenex.recoveryfilez.customviews.ads.BannerNativeContainerLayout;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * Binding for the fragment_video_list layout: the video grid, its empty label and the banner slot.
 */
public final class FragmentVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rclVideo;

  @NonNull
  public final TextView lblNoVideo;

  @NonNull
  public final BannerNativeContainerLayout layoutBannerNative;

  private FragmentVideoListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rclVideo,
      @NonNull TextView lblNoVideo, @NonNull BannerNativeContainerLayout layoutBannerNative) {
    this.rootView = rootView;
    this.rclVideo = rclVideo;
    this.lblNoVideo = lblNoVideo;
    this.layoutBannerNative = layoutBannerNative;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    // id follows the current lookup, so the error names the first missing view among rcl_video,
    // lbl_no_video and layout_banner_native, in that order.
    int id = R.id.rcl_video;
    RecyclerView rclVideo = ViewBindings.findChildViewById(rootView, id);
    if (rclVideo != null) {
      id = R.id.lbl_no_video;
      TextView lblNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (lblNoVideo != null) {
        id = R.id.layout_banner_native;
        // The generic lookup casts to BannerNativeContainerLayout on assignment, so a view with
        // this id but of another type fails with ClassCastException instead of the missing-view
        // error.
        BannerNativeContainerLayout layoutBannerNative = ViewBindings.findChildViewById(rootView, id);
        if (layoutBannerNative != null) {
          // The cast requires the layout's top element to be a FrameLayout.
          return new FragmentVideoListBinding((FrameLayout) rootView, rclVideo, lblNoVideo, layoutBannerNative);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
