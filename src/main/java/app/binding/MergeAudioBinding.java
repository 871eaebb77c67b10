/*
 * Gives typed access to nineteen views inside a layout whose root is a LinearLayoutCompat. They
 * include image views, text views, a seek bar, a ConstraintLayout and a
 * BannerNativeContainerLayout. bind walks the ids in a fixed order, keeping the current one in a
 * local so a failed lookup can be reported by name through a NullPointerException. The private
 * constructor is called only after every lookup succeeds, so each public field of a returned
 * binding is non-null and final.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melbenex.recoveryfilez.customviews.ads.BannerNativeContainerLayout;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class MergeAudioBinding implements ViewBinding {
  /**
   * Handed out by getRoot with the narrower LinearLayoutCompat type, so callers of getRoot need no
   * cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView backMerge;

  @NonNull
  public final AppCompatTextView btnSetAlarm;

  @NonNull
  public final AppCompatImageView forwardPlayMerge;

  @NonNull
  public final AppCompatImageView homeMerge;

  @NonNull
  public final AppCompatImageView itemMusic;

  @NonNull
  public final BannerNativeContainerLayout layoutBannerNative;

  @NonNull
  public final AppCompatImageView lblMyfile;

  @NonNull
  public final AppCompatTextView openFolder;

  @NonNull
  public final AppCompatImageView playMerge;

  @NonNull
  public final AppCompatImageView replayMerge;

  @NonNull
  public final AppCompatSeekBar seekbarMerge;

  @NonNull
  public final AppCompatTextView timeDuration;

  @NonNull
  public final AppCompatTextView timeProgress;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvInfoFile;

  @NonNull
  public final AppCompatTextView txtCutter;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtNotification;

  @NonNull
  public final AppCompatTextView txtRingtone;

  /**
   * Several adjacent parameters share a type, so bind must pass arguments in exactly this order.
   * Swapping timeDuration and timeProgress would still compile but would bind each field to the
   * other's view.
   */
  private MergeAudioBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backMerge, @NonNull AppCompatTextView btnSetAlarm,
      @NonNull AppCompatImageView forwardPlayMerge, @NonNull AppCompatImageView homeMerge,
      @NonNull AppCompatImageView itemMusic,
      @NonNull BannerNativeContainerLayout layoutBannerNative,
      @NonNull AppCompatImageView lblMyfile, @NonNull AppCompatTextView openFolder,
      @NonNull AppCompatImageView playMerge, @NonNull AppCompatImageView replayMerge,
      @NonNull AppCompatSeekBar seekbarMerge, @NonNull AppCompatTextView timeDuration,
      @NonNull AppCompatTextView timeProgress, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView tvInfoFile, @NonNull AppCompatTextView txtCutter,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtNotification,
      @NonNull AppCompatTextView txtRingtone) {
    this.rootView = rootView;
    this.backMerge = backMerge;
    this.btnSetAlarm = btnSetAlarm;
    this.forwardPlayMerge = forwardPlayMerge;
    this.homeMerge = homeMerge;
    this.itemMusic = itemMusic;
    this.layoutBannerNative = layoutBannerNative;
    this.lblMyfile = lblMyfile;
    this.openFolder = openFolder;
    this.playMerge = playMerge;
    this.replayMerge = replayMerge;
    this.seekbarMerge = seekbarMerge;
    this.timeDuration = timeDuration;
    this.timeProgress = timeProgress;
    this.toolbar = toolbar;
    this.tvInfoFile = tvInfoFile;
    this.txtCutter = txtCutter;
    this.txtName = txtName;
    this.txtNotification = txtNotification;
    this.txtRingtone = txtRingtone;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeAudioBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still available after
    // the break.
    int id;
    missingId: {
      // Lookups run top to bottom. If back_merge and txt_ringtone are both absent, the exception
      // names back_merge, because the block is left at the first null.
      id = R.id.back_merge;
      AppCompatImageView backMerge = ViewBindings.findChildViewById(rootView, id);
      if (backMerge == null) {
        break missingId;
      }

      id = R.id.btn_set_alarm;
      AppCompatTextView btnSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAlarm == null) {
        break missingId;
      }

      id = R.id.forward_play_merge;
      AppCompatImageView forwardPlayMerge = ViewBindings.findChildViewById(rootView, id);
      if (forwardPlayMerge == null) {
        break missingId;
      }

      id = R.id.home_merge;
      AppCompatImageView homeMerge = ViewBindings.findChildViewById(rootView, id);
      if (homeMerge == null) {
        break missingId;
      }

      id = R.id.item_music;
      AppCompatImageView itemMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemMusic == null) {
        break missingId;
      }

      // The same layout_banner_native id is used in other layouts. The search covers only this
      // root's descendants, so this binding gets the view inside its own tree.
      id = R.id.layout_banner_native;
      BannerNativeContainerLayout layoutBannerNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerNative == null) {
        break missingId;
      }

      id = R.id.lbl_myfile;
      AppCompatImageView lblMyfile = ViewBindings.findChildViewById(rootView, id);
      if (lblMyfile == null) {
        break missingId;
      }

      id = R.id.open_folder;
      AppCompatTextView openFolder = ViewBindings.findChildViewById(rootView, id);
      if (openFolder == null) {
        break missingId;
      }

      id = R.id.play_merge;
      AppCompatImageView playMerge = ViewBindings.findChildViewById(rootView, id);
      if (playMerge == null) {
        break missingId;
      }

      id = R.id.replay_merge;
      AppCompatImageView replayMerge = ViewBindings.findChildViewById(rootView, id);
      if (replayMerge == null) {
        break missingId;
      }

      // findChildViewById performs an unchecked cast, so a view of another class under
      // seekbar_merge fails with ClassCastException at this assignment, not with the missing-view
      // message.
      id = R.id.seekbar_merge;
      AppCompatSeekBar seekbarMerge = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMerge == null) {
        break missingId;
      }

      id = R.id.time_duration;
      AppCompatTextView timeDuration = ViewBindings.findChildViewById(rootView, id);
      if (timeDuration == null) {
        break missingId;
      }

      id = R.id.time_progress;
      AppCompatTextView timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      // toolbar resolves to a ConstraintLayout in this layout, even though the same id name is
      // read as other view types in other bindings. The declared type must match this layout's
      // view.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_info_file;
      AppCompatTextView tvInfoFile = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoFile == null) {
        break missingId;
      }

      id = R.id.txt_cutter;
      AppCompatTextView txtCutter = ViewBindings.findChildViewById(rootView, id);
      if (txtCutter == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_notification;
      AppCompatTextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      id = R.id.txt_ringtone;
      AppCompatTextView txtRingtone = ViewBindings.findChildViewById(rootView, id);
      if (txtRingtone == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups pass. A root of the wrong type therefore
      // surfaces as ClassCastException even though every child was found.
      return new MergeAudioBinding((LinearLayoutCompat) rootView, backMerge, btnSetAlarm,
          forwardPlayMerge, homeMerge, itemMusic, layoutBannerNative, lblMyfile, openFolder,
          playMerge, replayMerge, seekbarMerge, timeDuration, timeProgress, toolbar, tvInfoFile,
          txtCutter, txtName, txtNotification, txtRingtone);
    }
    // Reached only by a break. getResourceName converts the stored int into its full resource
    // name, and the failure is reported as a NullPointerException with that name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
