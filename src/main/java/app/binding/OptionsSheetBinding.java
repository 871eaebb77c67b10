/*
 * Resolves the required child views of an inflated tree rooted at a LinearLayout (an ImageView,
 * several TextViews and several plain Views) and keeps them as public final fields. The static
 * bind is the only way to create an instance. It checks each id in a fixed order and either
 * returns a complete binding or throws a NullPointerException naming the first id it could not
 * find. Every id comes from the app's R class except the title's, which comes from the Material
 * library's R.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class OptionsSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView lblDefaultAlarm;

  @NonNull
  public final TextView lblDefaultNotification;

  @NonNull
  public final TextView lblDefaultRingtone;

  @NonNull
  public final TextView lblRename;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id; the same holds
   * for the other lineTop fields.
   */
  @NonNull
  public final View lineTopAlarm;

  @NonNull
  public final View lineTopContact;

  @NonNull
  public final View lineTopDelete;

  @NonNull
  public final View lineTopRename;

  @NonNull
  public final View lineTopRingtone;

  @NonNull
  public final TextView openWithMp3;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView title;

  /**
   * Parameters are positional, and most are TextView or View. Reordering the arguments in bind
   * still compiles but swaps views between fields, so keep both lists in step.
   */
  private OptionsSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView delete, @NonNull TextView detail, @NonNull TextView edit,
      @NonNull TextView lblDefaultAlarm, @NonNull TextView lblDefaultNotification,
      @NonNull TextView lblDefaultRingtone, @NonNull TextView lblRename,
      @NonNull View lineTopAlarm, @NonNull View lineTopContact, @NonNull View lineTopDelete,
      @NonNull View lineTopRename, @NonNull View lineTopRingtone, @NonNull TextView openWithMp3,
      @NonNull TextView share, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.detail = detail;
    this.edit = edit;
    this.lblDefaultAlarm = lblDefaultAlarm;
    this.lblDefaultNotification = lblDefaultNotification;
    this.lblDefaultRingtone = lblDefaultRingtone;
    this.lblRename = lblRename;
    this.lineTopAlarm = lineTopAlarm;
    this.lineTopContact = lineTopContact;
    this.lineTopDelete = lineTopDelete;
    this.lineTopRename = lineTopRename;
    this.lineTopRingtone = lineTopRingtone;
    this.openWithMp3 = openWithMp3;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first absent id in the order below. A layout lacking both share and close reports
   * close, which is looked up first.
   */
  @NonNull
  public static OptionsSheetBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks here to the error path with id holding the failed id. A complete
    // pass returns from inside the block.
    missingId: {
      id = R.id.close;
      // findChildViewById searches under rootView and returns null when no view has the id. The
      // assignment's type supplies the cast, so a view of the wrong class throws
      // ClassCastException instead.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.lbl_default_alarm;
      TextView lblDefaultAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultAlarm == null) {
        break missingId;
      }

      id = R.id.lbl_default_notification;
      TextView lblDefaultNotification = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultNotification == null) {
        break missingId;
      }

      id = R.id.lbl_default_ringtone;
      TextView lblDefaultRingtone = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultRingtone == null) {
        break missingId;
      }

      id = R.id.lbl_rename;
      TextView lblRename = ViewBindings.findChildViewById(rootView, id);
      if (lblRename == null) {
        break missingId;
      }

      id = R.id.line_top_alarm;
      View lineTopAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lineTopAlarm == null) {
        break missingId;
      }

      id = R.id.line_top_contact;
      View lineTopContact = ViewBindings.findChildViewById(rootView, id);
      if (lineTopContact == null) {
        break missingId;
      }

      id = R.id.line_top_delete;
      View lineTopDelete = ViewBindings.findChildViewById(rootView, id);
      if (lineTopDelete == null) {
        break missingId;
      }

      id = R.id.line_top_rename;
      View lineTopRename = ViewBindings.findChildViewById(rootView, id);
      if (lineTopRename == null) {
        break missingId;
      }

      id = R.id.line_top_ringtone;
      View lineTopRingtone = ViewBindings.findChildViewById(rootView, id);
      if (lineTopRingtone == null) {
        break missingId;
      }

      id = R.id.open_with_mp3;
      TextView openWithMp3 = ViewBindings.findChildViewById(rootView, id);
      if (openWithMp3 == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Uses the id constant from the Material library's R class, so the layout must give its
      // title view that library id. If it is missing, the error message names the library
      // resource.
      id = com.google.android.material.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; another type throws ClassCastException after all
      // lookups pass.
      return new OptionsSheetBinding((LinearLayout) rootView, close, delete, detail, edit,
          lblDefaultAlarm, lblDefaultNotification, lblDefaultRingtone, lblRename, lineTopAlarm,
          lineTopContact, lineTopDelete, lineTopRename, lineTopRingtone, openWithMp3, share, title);
    }
    // The numeric id is turned into its package:type/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
