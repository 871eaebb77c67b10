/*
 * Binds a layout rooted in a RelativeLayout to twenty-four descendants, among them a VideoView, an
 * AppCompatSeekBar, several image and text views, nested layouts and a
 * BannerNativeContainerLayout. bind looks the ids up one by one in alphabetical order and stops at
 * the first that is absent. In that case it throws a NullPointerException naming that id, and the
 * ids after it are never searched. Only when all twenty-four resolve does it cast the root and
 * pass every view, in a fixed order, to the private constructor. The holder keeps the references
 * for callers and has no other state.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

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

/**
 * Every child field is non-null and final, because bind checks each lookup before calling the
 * private constructor.
 */
public final class VideoConvertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView advancedOptions;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout controlConvertVideo;

  @NonNull
  public final AppCompatTextView convertVideo;

  @NonNull
  public final ConstraintLayout cstVideo;

  @NonNull
  public final AppCompatTextView current;

  @NonNull
  public final AppCompatTextView endText;

  @NonNull
  public final LinearLayoutCompat frameLeft;

  @NonNull
  public final AppCompatImageView imgPlay;

  /**
   * One of four AppCompatImageView fields whose ids differ only in increase or reduce and start or
   * end; each is looked up under its own id.
   */
  @NonNull
  public final AppCompatImageView increaseTimeEnd;

  @NonNull
  public final AppCompatImageView increaseTimeStart;

  @NonNull
  public final BannerNativeContainerLayout layoutBannerNative;

  @NonNull
  public final LinearLayoutCompat lnPart;

  @NonNull
  public final AppCompatTextView markEnd;

  @NonNull
  public final AppCompatTextView markStart;

  /**
   * Declared as the framework VideoView, so the view under player_view must be a VideoView or
   * subclass.
   */
  @NonNull
  public final VideoView playerView;

  @NonNull
  public final AppCompatImageView reduceTimeEnd;

  @NonNull
  public final AppCompatImageView reduceTimeStart;

  /**
   * Typed AppCompatSeekBar; a plain framework SeekBar under seek_bar would fail the cast in bind.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final FrameLayout selectPart;

  @NonNull
  public final ConstraintLayout selectTimeConvert;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final AppCompatImageView thumbNail;

  /**
   * This toolbar has the same type as the root but is a separate view, since the lookup searches
   * only the root's descendants.
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Twenty-five positional parameters, eight of them AppCompatImageView and six AppCompatTextView.
   * Swapping two same-typed arguments at the call in bind still compiles but binds the wrong view,
   * so the order must match this list.
   */
  private VideoConvertBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView advancedOptions, @NonNull AppCompatImageView back,
      @NonNull ConstraintLayout controlConvertVideo, @NonNull AppCompatTextView convertVideo,
      @NonNull ConstraintLayout cstVideo, @NonNull AppCompatTextView current,
      @NonNull AppCompatTextView endText, @NonNull LinearLayoutCompat frameLeft,
      @NonNull AppCompatImageView imgPlay, @NonNull AppCompatImageView increaseTimeEnd,
      @NonNull AppCompatImageView increaseTimeStart,
      @NonNull BannerNativeContainerLayout layoutBannerNative, @NonNull LinearLayoutCompat lnPart,
      @NonNull AppCompatTextView markEnd, @NonNull AppCompatTextView markStart,
      @NonNull VideoView playerView, @NonNull AppCompatImageView reduceTimeEnd,
      @NonNull AppCompatImageView reduceTimeStart, @NonNull AppCompatSeekBar seekBar,
      @NonNull FrameLayout selectPart, @NonNull ConstraintLayout selectTimeConvert,
      @NonNull AppCompatTextView startText, @NonNull AppCompatImageView thumbNail,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.advancedOptions = advancedOptions;
    this.back = back;
    this.controlConvertVideo = controlConvertVideo;
    this.convertVideo = convertVideo;
    this.cstVideo = cstVideo;
    this.current = current;
    this.endText = endText;
    this.frameLeft = frameLeft;
    this.imgPlay = imgPlay;
    this.increaseTimeEnd = increaseTimeEnd;
    this.increaseTimeStart = increaseTimeStart;
    this.layoutBannerNative = layoutBannerNative;
    this.lnPart = lnPart;
    this.markEnd = markEnd;
    this.markStart = markStart;
    this.playerView = playerView;
    this.reduceTimeEnd = reduceTimeEnd;
    this.reduceTimeStart = reduceTimeStart;
    this.seekBar = seekBar;
    this.selectPart = selectPart;
    this.selectTimeConvert = selectTimeConvert;
    this.startText = startText;
    this.thumbNail = thumbNail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Twenty-four lookups run from advanced_options to toolbar. For example, if seek_bar is missing,
   * the first eighteen succeed and seek_bar, the nineteenth, is null. The five after it, from
   * select_part to toolbar, are never searched, and the message names seek_bar.
   */
  @NonNull
  public static VideoConvertBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup; if advanced_options is absent, no other id is searched.
      id = R.id.advanced_options;
      AppCompatImageView advancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptions == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.control_convert_video;
      ConstraintLayout controlConvertVideo = ViewBindings.findChildViewById(rootView, id);
      if (controlConvertVideo == null) {
        break missingId;
      }

      id = R.id.convert_video;
      AppCompatTextView convertVideo = ViewBindings.findChildViewById(rootView, id);
      if (convertVideo == null) {
        break missingId;
      }

      id = R.id.cst_video;
      ConstraintLayout cstVideo = ViewBindings.findChildViewById(rootView, id);
      if (cstVideo == null) {
        break missingId;
      }

      // The id current is an ordinary resource name and is resolved like the others.
      id = R.id.current;
      AppCompatTextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.end_text;
      AppCompatTextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.frame_left;
      LinearLayoutCompat frameLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLeft == null) {
        break missingId;
      }

      id = R.id.img_play;
      AppCompatImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.increase_time_end;
      AppCompatImageView increaseTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (increaseTimeEnd == null) {
        break missingId;
      }

      id = R.id.increase_time_start;
      AppCompatImageView increaseTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (increaseTimeStart == null) {
        break missingId;
      }

      // The custom container is resolved by the same generic lookup. Its declared type must match
      // the view in the layout, or this assignment throws ClassCastException.
      id = R.id.layout_banner_native;
      BannerNativeContainerLayout layoutBannerNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerNative == null) {
        break missingId;
      }

      id = R.id.ln_part;
      LinearLayoutCompat lnPart = ViewBindings.findChildViewById(rootView, id);
      if (lnPart == null) {
        break missingId;
      }

      id = R.id.mark_end;
      AppCompatTextView markEnd = ViewBindings.findChildViewById(rootView, id);
      if (markEnd == null) {
        break missingId;
      }

      id = R.id.mark_start;
      AppCompatTextView markStart = ViewBindings.findChildViewById(rootView, id);
      if (markStart == null) {
        break missingId;
      }

      // The twentieth field's view type is checked here through the generic return, not when the
      // holder is later used.
      id = R.id.player_view;
      VideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.reduce_time_end;
      AppCompatImageView reduceTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (reduceTimeEnd == null) {
        break missingId;
      }

      id = R.id.reduce_time_start;
      AppCompatImageView reduceTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (reduceTimeStart == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.select_part;
      FrameLayout selectPart = ViewBindings.findChildViewById(rootView, id);
      if (selectPart == null) {
        break missingId;
      }

      id = R.id.select_time_convert;
      ConstraintLayout selectTimeConvert = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeConvert == null) {
        break missingId;
      }

      id = R.id.start_text;
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.thumb_nail;
      AppCompatImageView thumbNail = ViewBindings.findChildViewById(rootView, id);
      if (thumbNail == null) {
        break missingId;
      }

      // The last lookup; when it succeeds, every child has been checked and only the root cast
      // remains.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type fails with
      // ClassCastException after all lookups have passed.
      return new VideoConvertBinding((RelativeLayout) rootView, advancedOptions, back,
          controlConvertVideo, convertVideo, cstVideo, current, endText, frameLeft, imgPlay,
          increaseTimeEnd, increaseTimeStart, layoutBannerNative, lnPart, markEnd, markStart,
          playerView, reduceTimeEnd, reduceTimeStart, seekBar, selectPart, selectTimeConvert,
          startText, thumbNail, toolbar);
    }
    // Builds the message from the id that failed, so one missing view yields one name, never a
    // list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
