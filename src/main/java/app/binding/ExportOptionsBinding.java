/*
 * Binds an export options layout with a LinearLayout root: two LinearLayout rows, a RadioGroup and
 * two RadioButtons, a Spinner, a FrameLayout, an IndicatorSeekBar from the app's custom seekbar
 * package, and three text views. bind resolves all eleven children by id and then hands them to
 * the private constructor, which is the only way an instance is created. If any lookup fails, bind
 * throws NullPointerException naming the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;
import dalvoto.videomp4tomp3.mp3videoconverter.view.customseekbar.IndicatorSeekBar;

public final class ExportOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bitrateRow;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RadioButton aacRadio;

  @NonNull
  public final Spinner bitrateSpinner;

  @NonNull
  public final FrameLayout fadeoutFrame;

  @NonNull
  public final RadioGroup formatGroup;

  @NonNull
  public final RadioButton mp3Radio;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final IndicatorSeekBar volumeSeekBar;

  @NonNull
  public final LinearLayout volumeRow;

  @NonNull
  public final TextView titleLabel;

  /**
   * Parameters arrive in field order, which differs from the lookup order in bind; the two lists
   * are matched by name, not position.
   */
  private ExportOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bitrateRow,
      @NonNull TextView cancelButton, @NonNull RadioButton aacRadio,
      @NonNull Spinner bitrateSpinner, @NonNull FrameLayout fadeoutFrame,
      @NonNull RadioGroup formatGroup, @NonNull RadioButton mp3Radio, @NonNull TextView saveButton,
      @NonNull IndicatorSeekBar volumeSeekBar, @NonNull LinearLayout volumeRow,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.bitrateRow = bitrateRow;
    this.cancelButton = cancelButton;
    this.aacRadio = aacRadio;
    this.bitrateSpinner = bitrateSpinner;
    this.fadeoutFrame = fadeoutFrame;
    this.formatGroup = formatGroup;
    this.mp3Radio = mp3Radio;
    this.saveButton = saveButton;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeRow = volumeRow;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportOptionsBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Lookups follow the id names alphabetically, so the reported view is the alphabetically first
    // missing one. Example: if both save and cancel are absent, cancel is checked first and is the
    // one named. findChildViewById searches below the root, so the radio buttons are found
    // directly even though formatGroup has not been resolved first.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.format_aac;
      RadioButton aacRadio = ViewBindings.findChildViewById(rootView, id);
      if (aacRadio == null) {
        break missingId;
      }

      id = R.id.format_mp3;
      RadioButton mp3Radio = ViewBindings.findChildViewById(rootView, id);
      if (mp3Radio == null) {
        break missingId;
      }

      id = R.id.frl_fadeout;
      FrameLayout fadeoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (fadeoutFrame == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.lnBitRate;
      LinearLayout bitrateRow = ViewBindings.findChildViewById(rootView, id);
      if (bitrateRow == null) {
        break missingId;
      }

      id = R.id.lnVolume;
      LinearLayout volumeRow = ViewBindings.findChildViewById(rootView, id);
      if (volumeRow == null) {
        break missingId;
      }

      id = R.id.rg_format;
      RadioGroup formatGroup = ViewBindings.findChildViewById(rootView, id);
      if (formatGroup == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_volume;
      // The result is assigned to the app's IndicatorSeekBar type, so a view with this id of any
      // other class fails with ClassCastException at this line rather than with the missing-view
      // error.
      IndicatorSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.spinner_bitrate;
      Spinner bitrateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bitrateSpinner == null) {
        break missingId;
      }

      // The constructor takes twelve arguments, and several share a type: three LinearLayouts
      // including the root, three TextViews and two RadioButtons. Swapping two arguments of the
      // same type still compiles, so this argument order must be kept in step with the parameter
      // list. The cast throws ClassCastException if the root is not a LinearLayout.
      return new ExportOptionsBinding((LinearLayout) rootView, bitrateRow, cancelButton, aacRadio,
          bitrateSpinner, fadeoutFrame, formatGroup, mp3Radio, saveButton, volumeSeekBar, volumeRow,
          titleLabel);
    }
    // Reached only through a break, so id holds the lookup that failed. That id is turned into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
