/*
 * Binds a layout rooted in a RelativeLayout to seven descendants, including an edit field, a
 * RecyclerView and a ProgressBar. bind resolves them in alphabetical order of their ids and
 * returns a holder only when every one exists. If one is missing, it throws a NullPointerException
 * carrying that id's resource name, and later ids are never looked up.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class PlaylistListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatTextView lblNoSong;

  @NonNull
  public final RecyclerView listviewItem;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final AppCompatTextView tvPlaylistName;

  /**
   * Parameters are positional, and three of them are AppCompatTextView or similar view types. If
   * two same-typed arguments are swapped at the call in bind, the code still compiles but binds
   * the wrong view.
   */
  private PlaylistListBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatEditText edtSearch, @NonNull AppCompatTextView lblNoSong,
      @NonNull RecyclerView listviewItem, @NonNull ProgressBar loading,
      @NonNull LinearLayoutCompat toolbar, @NonNull AppCompatTextView tvPlaylistName) {
    this.rootView = rootView;
    this.back = back;
    this.edtSearch = edtSearch;
    this.lblNoSong = lblNoSong;
    this.listviewItem = listviewItem;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvPlaylistName = tvPlaylistName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order back, edt_search, lbl_no_song, listview_item, loading, toolbar,
   * tv_playlist_name. For example, if loading is absent, the four earlier views were found,
   * toolbar and tv_playlist_name are skipped, and the message names loading.
   */
  @NonNull
  public static PlaylistListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.lbl_no_song;
      AppCompatTextView lblNoSong = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSong == null) {
        break missingId;
      }

      // FolderListBinding also looks up listview_item, but each bind searches only under the root
      // it is given, so the two layouts do not affect each other.
      id = R.id.listview_item;
      RecyclerView listviewItem = ViewBindings.findChildViewById(rootView, id);
      if (listviewItem == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Here the toolbar id must resolve to a LinearLayoutCompat. The lookup's result is cast to
      // this declared type, so a view of another class under that id fails with
      // ClassCastException.
      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_playlist_name;
      AppCompatTextView tvPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistName == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; a root of another type fails only after all
      // seven children were found.
      return new PlaylistListBinding((RelativeLayout) rootView, back, edtSearch, lblNoSong,
          listviewItem, loading, toolbar, tvPlaylistName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
