/*
 * Resolves five required child views of an inflated tree rooted at a RelativeLayout, among them
 * one EditText, and keeps them as final fields beside the root. The static bind creates the only
 * instances. It checks ids in a fixed order and either returns a full binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class RenameDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelRename;

  @NonNull
  public final TextView lblInvalid;

  /**
   * The only editable view here. The binding only stores the reference and never reads or sets its
   * text.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final TextView rename;

  @NonNull
  public final TextView saveRename;

  private RenameDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelRename,
      @NonNull TextView lblInvalid, @NonNull EditText name, @NonNull TextView rename,
      @NonNull TextView saveRename) {
    this.rootView = rootView;
    this.cancelRename = cancelRename;
    this.lblInvalid = lblInvalid;
    this.name = name;
    this.rename = rename;
    this.saveRename = saveRename;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With both name and save_rename absent, the message names name, which is checked earlier.
   */
  @NonNull
  public static RenameDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_rename;
      TextView cancelRename = ViewBindings.findChildViewById(rootView, id);
      if (cancelRename == null) {
        break missingId;
      }

      id = R.id.lbl_invalid;
      TextView lblInvalid = ViewBindings.findChildViewById(rootView, id);
      if (lblInvalid == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.save_rename;
      TextView saveRename = ViewBindings.findChildViewById(rootView, id);
      if (saveRename == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; another type throws ClassCastException here.
      return new RenameDialogBinding((RelativeLayout) rootView, cancelRename, lblInvalid, name,
          rename, saveRename);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
