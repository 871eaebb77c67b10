/*
 * Binds a dialog layout rooted in a LinearLayout to one EditText and four TextViews. All five are
 * plain framework widget types, looked up by id beneath the root. bind returns the holder only
 * when all five exist, and otherwise throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * All five child fields are public final and set once, so holders are replaced by calling bind
 * again, never changed in place.
 */
public final class RenameFileDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText nameFile;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final TextView txtNotificationSpecialCharacters;

  /**
   * Four of the five child parameters are TextView, so their order at the call in bind decides
   * which view each field holds.
   */
  private RenameFileDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSave, @NonNull EditText nameFile, @NonNull TextView titleDialog,
      @NonNull TextView txtNotificationSpecialCharacters) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.nameFile = nameFile;
    this.titleDialog = titleDialog;
    this.txtNotificationSpecialCharacters = txtNotificationSpecialCharacters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is btn_cancel, btn_save, name_file, title_dialog,
   * txt_notification_special_characters. If name_file is missing, the two button ids were found,
   * the last two are never searched, and name_file's resource name is reported.
   */
  @NonNull
  public static RenameFileDialogBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.name_file;
      // Declared as EditText, so any view under name_file must be an EditText or subclass, or this
      // assignment throws ClassCastException.
      EditText nameFile = ViewBindings.findChildViewById(rootView, id);
      if (nameFile == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.txt_notification_special_characters;
      TextView txtNotificationSpecialCharacters = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationSpecialCharacters == null) {
        break missingId;
      }

      // Cast to LinearLayout only after every child lookup has returned a view.
      return new RenameFileDialogBinding((LinearLayout) rootView, btnCancel, btnSave, nameFile,
          titleDialog, txtNotificationSpecialCharacters);
    }
    // getResourceName is given the id that failed, not a fixed one, so the message always matches
    // the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
