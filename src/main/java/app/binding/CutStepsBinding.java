/*
 * Wraps an already inflated view tree whose root is a LinearLayoutCompat and gathers typed
 * references to eight child views, so callers read fields instead of searching by id. The static
 * bind method checks each id in a fixed order. It then either builds the binding or throws, naming
 * the first id it could not find. A built binding only holds final references and never searches
 * again.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class CutStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView labelCutMiddle;

  @NonNull
  public final AppCompatTextView labelStep3;

  @NonNull
  public final AppCompatTextView st1;

  @NonNull
  public final AppCompatTextView st2;

  @NonNull
  public final AppCompatTextView st3;

  @NonNull
  public final AppCompatTextView toolbar;

  @NonNull
  public final View vwBarCutMiddle;

  /**
   * Private, so instances come from bind, which passes each reference only after checking it
   * against null.
   */
  private CutStepsBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatTextView labelCutMiddle, @NonNull AppCompatTextView labelStep3,
      @NonNull AppCompatTextView st1, @NonNull AppCompatTextView st2,
      @NonNull AppCompatTextView st3, @NonNull AppCompatTextView toolbar,
      @NonNull View vwBarCutMiddle) {
    this.rootView = rootView;
    this.back = back;
    this.labelCutMiddle = labelCutMiddle;
    this.labelStep3 = labelStep3;
    this.st1 = st1;
    this.st2 = st2;
    this.st3 = st3;
    this.toolbar = toolbar;
    this.vwBarCutMiddle = vwBarCutMiddle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CutStepsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break, id still holds the one that
    // failed. For example, if st2 and st3 are both absent, the block stops at st2 and only st2 is
    // named.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.label_cut_middle;
      AppCompatTextView labelCutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (labelCutMiddle == null) {
        break missingId;
      }

      id = R.id.label_step3;
      AppCompatTextView labelStep3 = ViewBindings.findChildViewById(rootView, id);
      if (labelStep3 == null) {
        break missingId;
      }

      id = R.id.st1;
      AppCompatTextView st1 = ViewBindings.findChildViewById(rootView, id);
      if (st1 == null) {
        break missingId;
      }

      id = R.id.st2;
      AppCompatTextView st2 = ViewBindings.findChildViewById(rootView, id);
      if (st2 == null) {
        break missingId;
      }

      id = R.id.st3;
      AppCompatTextView st3 = ViewBindings.findChildViewById(rootView, id);
      if (st3 == null) {
        break missingId;
      }

      // The toolbar id is read as an AppCompatTextView here. findChildViewById casts its result
      // unchecked, so a view of another class under this id throws ClassCastException instead of
      // the missing-view message.
      id = R.id.toolbar;
      AppCompatTextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vw_bar_cut_middle;
      View vwBarCutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vwBarCutMiddle == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a LinearLayoutCompat fails here
      // after every child was found.
      return new CutStepsBinding((LinearLayoutCompat) rootView, back, labelCutMiddle, labelStep3,
          st1, st2, st3, toolbar, vwBarCutMiddle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
