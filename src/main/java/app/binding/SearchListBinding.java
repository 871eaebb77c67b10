/*
 * Resolves three required child views (an AppCompatEditText, an AppCompatTextView and a
 * RecyclerView) under a ConstraintLayout root. bind returns them as a binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatTextView lblNoSong;

  /**
   * Only the reference is stored; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView lstAudio;

  private SearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull AppCompatTextView lblNoSong,
      @NonNull RecyclerView lstAudio) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.lblNoSong = lblNoSong;
    this.lstAudio = lstAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks edt_search, then lbl_no_song, then lst_audio. With all three absent, only edt_search is
   * reported.
   */
  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out with id holding the failing id.
    missingId: {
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

      id = R.id.lst_audio;
      RecyclerView lstAudio = ViewBindings.findChildViewById(rootView, id);
      if (lstAudio == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException after
      // all three children were found.
      return new SearchListBinding((ConstraintLayout) rootView, edtSearch, lblNoSong, lstAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
