/*
 * Binds a RelativeLayout root with two AppCompatButtons, a title label and a LinearLayout, each
 * found by ID. Only bind exists here, so the caller inflates the layout and passes its root. bind
 * walks the four IDs in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class RingtoneUndoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnUndo;

  @NonNull
  public final AppCompatButton cancelChangeRingtone;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final LinearLayout lnTop;

  private RingtoneUndoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnUndo, @NonNull AppCompatButton cancelChangeRingtone,
      @NonNull TextView lblTitle, @NonNull LinearLayout lnTop) {
    this.rootView = rootView;
    this.btnUndo = btnUndo;
    this.cancelChangeRingtone = cancelChangeRingtone;
    this.lblTitle = lblTitle;
    this.lnTop = lnTop;
  }

  /**
   * Returns the root as a RelativeLayout, unlike the LinearLayout roots of the other bindings
   * here, so code that swaps layouts must keep this type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingtoneUndoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; after a break it identifies the absent view, e.g.
    // R.id.lbl_title if that is the only one absent.
    missingId: {
      id = R.id.btn_undo;
      AppCompatButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.cancel_change_ringtone;
      AppCompatButton cancelChangeRingtone = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangeRingtone == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ln_top;
      LinearLayout lnTop = ViewBindings.findChildViewById(rootView, id);
      if (lnTop == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RingtoneUndoBinding((RelativeLayout) rootView, btnUndo, cancelChangeRingtone,
          lblTitle, lnTop);
    }
    // getResourceName throws Resources.NotFoundException for an ID that is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
