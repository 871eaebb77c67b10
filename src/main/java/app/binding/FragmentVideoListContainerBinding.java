/*
 * Collects the eleven views of the video picker's container screen under one root and exposes them
 * as final fields. Unlike the id-chained bind methods, this bind looks up every id first and then
 * tests them all together. A single missing view therefore throws an error that names the layout
 * but not the id that was absent. The root must be a LinearLayout for the cast in bind to hold.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * Binding for the fragment_video_list_container layout: the title bar with search and select,
 * and the two panes (videos, folders).
 */
public final class FragmentVideoListContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout frlFolder;

  @NonNull
  public final FrameLayout frlVideo;

  @NonNull
  public final ImageView imgAddVideo;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout infoSelect;

  @NonNull
  public final TextView lblSelectedVideos;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TextView selectVideos;

  @NonNull
  public final EditText txtSearch;

  /**
   * The constructor only stores references and checks nothing, which is why it is private and
   * reached only through bind after every lookup has been tested.
   */
  private FragmentVideoListContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull FrameLayout frlFolder, @NonNull FrameLayout frlVideo, @NonNull ImageView imgAddVideo, @NonNull ImageView imgBack, @NonNull ImageView imgSearch, @NonNull LinearLayout infoSelect, @NonNull TextView lblSelectedVideos, @NonNull TextView lblTitle, @NonNull TextView selectVideos, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.frlFolder = frlFolder;
    this.frlVideo = frlVideo;
    this.imgAddVideo = imgAddVideo;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.infoSelect = infoSelect;
    this.lblSelectedVideos = lblSelectedVideos;
    this.lblTitle = lblTitle;
    this.selectVideos = selectVideos;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListContainerBinding bind(@NonNull View rootView) {
    // All eleven lookups run before any test, so no record is kept of which lookup returned null.
    TextView btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
    FrameLayout frlFolder = ViewBindings.findChildViewById(rootView, R.id.frl_folder);
    FrameLayout frlVideo = ViewBindings.findChildViewById(rootView, R.id.frl_video);
    ImageView imgAddVideo = ViewBindings.findChildViewById(rootView, R.id.img_add_video);
    ImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.img_back);
    ImageView imgSearch = ViewBindings.findChildViewById(rootView, R.id.img_search);
    LinearLayout infoSelect = ViewBindings.findChildViewById(rootView, R.id.info_select);
    TextView lblSelectedVideos = ViewBindings.findChildViewById(rootView, R.id.lbl_selected_videos);
    TextView lblTitle = ViewBindings.findChildViewById(rootView, R.id.lbl_title);
    TextView selectVideos = ViewBindings.findChildViewById(rootView, R.id.select_videos);
    EditText txtSearch = ViewBindings.findChildViewById(rootView, R.id.txt_search);
    // Every reference is tested in one condition. If only txt_search is absent, the other ten
    // views are still found, yet the whole bind fails with the same message as for any other
    // missing id.
    if (btnNext != null && frlFolder != null && frlVideo != null && imgAddVideo != null && imgBack != null && imgSearch != null && infoSelect != null && lblSelectedVideos != null && lblTitle != null && selectVideos != null && txtSearch != null) {
      // Casting the root to LinearLayout requires the layout's top element to be one.
      return new FragmentVideoListContainerBinding((LinearLayout) rootView, btnNext, frlFolder, frlVideo, imgAddVideo, imgBack, imgSearch, infoSelect, lblSelectedVideos, lblTitle, selectVideos, txtSearch);
    }
    // Throws NullPointerException, the same exception type the other bind methods use for a
    // missing view.
    throw new NullPointerException("Missing required view in fragment_video_list_container");
  }
}
