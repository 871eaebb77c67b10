/*
 * Resolves every child view this layout must contain in one pass and keeps them as public final
 * fields beside the FrameLayout root, so callers use typed references instead of repeated
 * searches. The constructor is private, so the static bind is the only entry point. It looks each
 * id up in a fixed order and casts each result to the field's declared type. On the first absent
 * id it jumps to a shared error path that throws a NullPointerException carrying that id's
 * resource name. Nothing is partly built: either all views are found and stored, or no binding
 * exists.
 */
package app.binding;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melbenex.recoveryfilez.customviews.ads.BannerNativeContainerLayout;

import dalvoto.videomp4tomp3.mp3videoconverter.R;
import dalvoto.videomp4tomp3.mp3videoconverter.application.CustomSpinner;
import dalvoto.videomp4tomp3.mp3videoconverter.view.MarkerView;
import dalvoto.videomp4tomp3.mp3videoconverter.view.WaveformView;

/**
 * Fields mix AppCompat, platform and custom view types. Each field's type is what bind casts the
 * found view to, so the layout element carrying that id must be that type or a subclass.
 */
public final class CutterScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView actionFade;

  @NonNull
  public final AppCompatImageView actionReset;

  /**
   * Filled from the view with id back, not from an id named after this field, so renaming either
   * side means editing the lookup in bind.
   */
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Its id, bgr_WaveformView, keeps mixed case and is used in bind exactly as written.
   */
  @NonNull
  public final AbsoluteLayout bgrWaveformView;

  @NonNull
  public final ConstraintLayout cstGuideHelp;

  /**
   * The view carrying id endmarker must be a MarkerView. Otherwise bind throws ClassCastException
   * at the assignment, not the NullPointerException used for missing views.
   */
  @NonNull
  public final MarkerView endmarker;

  /**
   * Editable text view. The binding only stores the reference and never reads or sets its text.
   */
  @NonNull
  public final AppCompatEditText endtext1;

  @NonNull
  public final AppCompatImageView ffwd;

  @NonNull
  public final FrameLayout frGuideHelp;

  @NonNull
  public final AppCompatImageView imgGuide;

  @NonNull
  public final FrameLayout increasetimeend;

  /**
   * Shares the FrameLayout type with increasetimeend and both reducetime fields, so swapped
   * constructor arguments among these four would not be caught by the compiler.
   */
  @NonNull
  public final FrameLayout increasetimestar;

  /**
   * Container type from a package outside the app's own. bind needs the view under
   * layout_banner_native to be this class or a subclass.
   */
  @NonNull
  public final BannerNativeContainerLayout layoutBannerNative;

  @NonNull
  public final AppCompatImageView lblImgOmit;

  @NonNull
  public final LinearLayoutCompat lblTotalTime;

  @NonNull
  public final FrameLayout lblTypeCutter;

  @NonNull
  public final FrameLayout llGuideHelp;

  @NonNull
  public final LinearLayoutCompat llZoom;

  @NonNull
  public final AppCompatTextView markEnd;

  @NonNull
  public final AppCompatTextView markStart;

  @NonNull
  public final AppCompatImageView play;

  /**
   * Here the id progress names a text view, while ConvertProgressBinding and ProgressDialogBinding
   * bind the same id as a ProgressBar. Each lookup searches only its own tree, so the differing
   * types never meet.
   */
  @NonNull
  public final AppCompatTextView progress;

  @NonNull
  public final FrameLayout reducetimeend;

  @NonNull
  public final FrameLayout reducetimestar;

  @NonNull
  public final AppCompatImageView rew;

  @NonNull
  public final AppCompatButton saveAfterCutter;

  @NonNull
  public final CustomSpinner spnType;

  @NonNull
  public final MarkerView startmarker;

  @NonNull
  public final AppCompatEditText starttext1;

  @NonNull
  public final AppCompatTextView timeCut;

  /**
   * Declared as plain TextView, unlike its AppCompat neighbours. Any TextView subclass under id
   * timeEnd therefore binds, but callers see only TextView methods.
   */
  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView timeSong;

  @NonNull
  public final AppCompatTextView timeStar;

  /**
   * Only the reference is stored; no listener or range is set on it here.
   */
  @NonNull
  public final SeekBar timeline;

  @NonNull
  public final AppCompatTextView toolbar;

  @NonNull
  public final WaveformView waveform;

  @NonNull
  public final LinearLayoutCompat zoomIn;

  @NonNull
  public final LinearLayoutCompat zoomOut;

  /**
   * Arguments are positional, and many share a type, such as the AppCompatImageView and
   * FrameLayout groups. An argument moved in the call at the end of bind still compiles but wires
   * the wrong view into a field, so keep both lists in the same order.
   */
  private CutterScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView actionFade, @NonNull AppCompatImageView actionReset,
      @NonNull AppCompatImageView backButton, @NonNull AbsoluteLayout bgrWaveformView,
      @NonNull ConstraintLayout cstGuideHelp, @NonNull MarkerView endmarker,
      @NonNull AppCompatEditText endtext1, @NonNull AppCompatImageView ffwd,
      @NonNull FrameLayout frGuideHelp, @NonNull AppCompatImageView imgGuide,
      @NonNull FrameLayout increasetimeend, @NonNull FrameLayout increasetimestar,
      @NonNull BannerNativeContainerLayout layoutBannerNative,
      @NonNull AppCompatImageView lblImgOmit, @NonNull LinearLayoutCompat lblTotalTime,
      @NonNull FrameLayout lblTypeCutter, @NonNull FrameLayout llGuideHelp,
      @NonNull LinearLayoutCompat llZoom, @NonNull AppCompatTextView markEnd,
      @NonNull AppCompatTextView markStart, @NonNull AppCompatImageView play,
      @NonNull AppCompatTextView progress, @NonNull FrameLayout reducetimeend,
      @NonNull FrameLayout reducetimestar, @NonNull AppCompatImageView rew,
      @NonNull AppCompatButton saveAfterCutter, @NonNull CustomSpinner spnType,
      @NonNull MarkerView startmarker, @NonNull AppCompatEditText starttext1,
      @NonNull AppCompatTextView timeCut, @NonNull TextView timeEnd, @NonNull TextView timeSong,
      @NonNull AppCompatTextView timeStar, @NonNull SeekBar timeline,
      @NonNull AppCompatTextView toolbar, @NonNull WaveformView waveform,
      @NonNull LinearLayoutCompat zoomIn, @NonNull LinearLayoutCompat zoomOut) {
    this.rootView = rootView;
    this.actionFade = actionFade;
    this.actionReset = actionReset;
    this.backButton = backButton;
    this.bgrWaveformView = bgrWaveformView;
    this.cstGuideHelp = cstGuideHelp;
    this.endmarker = endmarker;
    this.endtext1 = endtext1;
    this.ffwd = ffwd;
    this.frGuideHelp = frGuideHelp;
    this.imgGuide = imgGuide;
    this.increasetimeend = increasetimeend;
    this.increasetimestar = increasetimestar;
    this.layoutBannerNative = layoutBannerNative;
    this.lblImgOmit = lblImgOmit;
    this.lblTotalTime = lblTotalTime;
    this.lblTypeCutter = lblTypeCutter;
    this.llGuideHelp = llGuideHelp;
    this.llZoom = llZoom;
    this.markEnd = markEnd;
    this.markStart = markStart;
    this.play = play;
    this.progress = progress;
    this.reducetimeend = reducetimeend;
    this.reducetimestar = reducetimestar;
    this.rew = rew;
    this.saveAfterCutter = saveAfterCutter;
    this.spnType = spnType;
    this.startmarker = startmarker;
    this.starttext1 = starttext1;
    this.timeCut = timeCut;
    this.timeEnd = timeEnd;
    this.timeSong = timeSong;
    this.timeStar = timeStar;
    this.timeline = timeline;
    this.toolbar = toolbar;
    this.waveform = waveform;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are looked up in the order below, and only the first absent one is reported. For example,
   * a layout missing both zoomOut and action_fade throws naming action_fade, which is checked
   * first. Each call searches the tree again and builds a new binding.
   */
  @NonNull
  public static CutterScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value, the id that failed, is
    // still readable on the error path after a break.
    int id;
    // Each failed check breaks out of this block, and a full pass returns from inside it, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.action_fade;
      // findChildViewById returns null when no view under rootView carries the id, which sends
      // control to the error path. The inferred target type supplies the cast.
      AppCompatImageView actionFade = ViewBindings.findChildViewById(rootView, id);
      if (actionFade == null) {
        break missingId;
      }

      id = R.id.action_reset;
      AppCompatImageView actionReset = ViewBindings.findChildViewById(rootView, id);
      if (actionReset == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgr_WaveformView;
      AbsoluteLayout bgrWaveformView = ViewBindings.findChildViewById(rootView, id);
      if (bgrWaveformView == null) {
        break missingId;
      }

      id = R.id.cst_guide_help;
      ConstraintLayout cstGuideHelp = ViewBindings.findChildViewById(rootView, id);
      if (cstGuideHelp == null) {
        break missingId;
      }

      id = R.id.endmarker;
      MarkerView endmarker = ViewBindings.findChildViewById(rootView, id);
      if (endmarker == null) {
        break missingId;
      }

      id = R.id.endtext1;
      AppCompatEditText endtext1 = ViewBindings.findChildViewById(rootView, id);
      if (endtext1 == null) {
        break missingId;
      }

      id = R.id.ffwd;
      AppCompatImageView ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.fr_guide_help;
      FrameLayout frGuideHelp = ViewBindings.findChildViewById(rootView, id);
      if (frGuideHelp == null) {
        break missingId;
      }

      id = R.id.img_guide;
      AppCompatImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.increasetimeend;
      FrameLayout increasetimeend = ViewBindings.findChildViewById(rootView, id);
      if (increasetimeend == null) {
        break missingId;
      }

      id = R.id.increasetimestar;
      FrameLayout increasetimestar = ViewBindings.findChildViewById(rootView, id);
      if (increasetimestar == null) {
        break missingId;
      }

      id = R.id.layout_banner_native;
      BannerNativeContainerLayout layoutBannerNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerNative == null) {
        break missingId;
      }

      id = R.id.lbl_img_omit;
      AppCompatImageView lblImgOmit = ViewBindings.findChildViewById(rootView, id);
      if (lblImgOmit == null) {
        break missingId;
      }

      id = R.id.lbl_total_time;
      LinearLayoutCompat lblTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalTime == null) {
        break missingId;
      }

      id = R.id.lbl_type_cutter;
      FrameLayout lblTypeCutter = ViewBindings.findChildViewById(rootView, id);
      if (lblTypeCutter == null) {
        break missingId;
      }

      id = R.id.ll_guide_help;
      FrameLayout llGuideHelp = ViewBindings.findChildViewById(rootView, id);
      if (llGuideHelp == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayoutCompat llZoom = ViewBindings.findChildViewById(rootView, id);
      if (llZoom == null) {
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

      id = R.id.play;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatTextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reducetimeend;
      FrameLayout reducetimeend = ViewBindings.findChildViewById(rootView, id);
      if (reducetimeend == null) {
        break missingId;
      }

      id = R.id.reducetimestar;
      FrameLayout reducetimestar = ViewBindings.findChildViewById(rootView, id);
      if (reducetimestar == null) {
        break missingId;
      }

      id = R.id.rew;
      AppCompatImageView rew = ViewBindings.findChildViewById(rootView, id);
      if (rew == null) {
        break missingId;
      }

      id = R.id.save_after_cutter;
      AppCompatButton saveAfterCutter = ViewBindings.findChildViewById(rootView, id);
      if (saveAfterCutter == null) {
        break missingId;
      }

      id = R.id.spn_type;
      CustomSpinner spnType = ViewBindings.findChildViewById(rootView, id);
      if (spnType == null) {
        break missingId;
      }

      id = R.id.startmarker;
      MarkerView startmarker = ViewBindings.findChildViewById(rootView, id);
      if (startmarker == null) {
        break missingId;
      }

      id = R.id.starttext1;
      AppCompatEditText starttext1 = ViewBindings.findChildViewById(rootView, id);
      if (starttext1 == null) {
        break missingId;
      }

      id = R.id.timeCut;
      AppCompatTextView timeCut = ViewBindings.findChildViewById(rootView, id);
      if (timeCut == null) {
        break missingId;
      }

      id = R.id.timeEnd;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.timeSong;
      TextView timeSong = ViewBindings.findChildViewById(rootView, id);
      if (timeSong == null) {
        break missingId;
      }

      id = R.id.timeStar;
      AppCompatTextView timeStar = ViewBindings.findChildViewById(rootView, id);
      if (timeStar == null) {
        break missingId;
      }

      id = R.id.timeline;
      SeekBar timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppCompatTextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.waveform;
      // WaveformView comes from the app's view package. As with MarkerView, a view of another type
      // under id waveform fails with ClassCastException rather than the missing-view error.
      WaveformView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      id = R.id.zoomIn;
      LinearLayoutCompat zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoomOut;
      LinearLayoutCompat zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; another root type throws ClassCastException only
      // after all child lookups succeed.
      return new CutterScreenBinding((FrameLayout) rootView, actionFade, actionReset, back,
          bgrWaveformView, cstGuideHelp, endmarker, endtext1, ffwd, frGuideHelp, imgGuide,
          increasetimeend, increasetimestar, layoutBannerNative, lblImgOmit, lblTotalTime,
          lblTypeCutter, llGuideHelp, llZoom, markEnd, markStart, play, progress, reducetimeend,
          reducetimestar, rew, saveAfterCutter, spnType, startmarker, starttext1, timeCut, timeEnd,
          timeSong, timeStar, timeline, toolbar, waveform, zoomIn, zoomOut);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that must tolerate a layout lacking any of these ids need to catch
    // NullPointerException from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
