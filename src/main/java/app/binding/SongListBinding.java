/*
 * Binds a layout rooted in a ConstraintLayout to eight descendants: image views, a CardView, a
 * search field, two LinearLayoutCompat containers, a BannerNativeContainerLayout and a
 * RecyclerView. bind resolves the eight ids in alphabetical order and creates the holder only when
 * every one is present. The custom BannerNativeContainerLayout is found and typed in the same way
 * as the framework views. A missing id stops bind at that point with a NullPointerException
 * carrying the id's resource name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melbenex.recoveryfilez.customviews.ads.BannerNativeContainerLayout;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * Holds only view references plus the root; no listeners or data are attached here.
 */
public final class SongListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backCreate;

  @NonNull
  public final CardView btnDeleteAll;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final AppCompatImageView icDeleteFile;

  @NonNull
  public final BannerNativeContainerLayout layoutBannerNative;

  @NonNull
  public final LinearLayoutCompat lblNoSong;

  @NonNull
  public final RecyclerView rclSong;

  /**
   * Two parameters are AppCompatImageView and two are LinearLayoutCompat, so the argument order in
   * bind must follow this parameter list exactly.
   */
  private SongListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backCreate, @NonNull CardView btnDeleteAll,
      @NonNull AppCompatEditText edtSearch, @NonNull LinearLayoutCompat header,
      @NonNull AppCompatImageView icDeleteFile, @NonNull BannerNativeContainerLayout layoutBannerNative,
      @NonNull LinearLayoutCompat lblNoSong, @NonNull RecyclerView rclSong) {
    this.rootView = rootView;
    this.backCreate = backCreate;
    this.btnDeleteAll = btnDeleteAll;
    this.edtSearch = edtSearch;
    this.header = header;
    this.icDeleteFile = icDeleteFile;
    this.layoutBannerNative = layoutBannerNative;
    this.lblNoSong = lblNoSong;
    this.rclSong = rclSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Eight lookups run from back_create to rcl_song. For example, if ic_delete_file is absent, four
   * views were already found, layout_banner_native, lbl_no_song and rcl_song are not searched, and
   * the exception names ic_delete_file.
   */
  @NonNull
  public static SongListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_create;
      AppCompatImageView backCreate = ViewBindings.findChildViewById(rootView, id);
      if (backCreate == null) {
        break missingId;
      }

      // The id is referenced exactly as spelled, mixed case included, so renaming it in the layout
      // requires changing this reference too.
      id = R.id.btn_deleteAll;
      CardView btnDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic_delete_file;
      AppCompatImageView icDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (icDeleteFile == null) {
        break missingId;
      }

      id = R.id.layout_banner_native;
      // The custom container type is resolved by the same generic lookup. If the view under
      // layout_banner_native is not this class, the assignment throws ClassCastException.
      BannerNativeContainerLayout layoutBannerNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerNative == null) {
        break missingId;
      }

      id = R.id.lbl_no_song;
      // lbl_no_song is a LinearLayoutCompat here, while PlaylistListBinding types the same id name
      // as AppCompatTextView; each binding checks only its own layout.
      LinearLayoutCompat lblNoSong = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSong == null) {
        break missingId;
      }

      id = R.id.rcl_song;
      RecyclerView rclSong = ViewBindings.findChildViewById(rootView, id);
      if (rclSong == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all eight children were
      // found.
      return new SongListBinding((ConstraintLayout) rootView, backCreate, btnDeleteAll, edtSearch,
          header, icDeleteFile, layoutBannerNative, lblNoSong, rclSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
