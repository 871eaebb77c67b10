/*
 * Holds typed references to the views of one inflated layout whose root must be a LinearLayout.
 * The static bind method looks up each required child by resource ID in a fixed order and stops at
 * the first one it cannot find. Only when all nineteen are present does it pass them, with the
 * root, to the private constructor. Only bind is offered here, so callers inflate the layout
 * themselves and hand its root to bind; getRoot then returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class FadeEffectBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot, which returns it as a LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final FrameLayout frlFadein;

  @NonNull
  public final FrameLayout frlFadeout;

  @NonNull
  public final ImageView imgFadingHelp;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView lblFadingDesc;

  /**
   * Typed as MotionLayout, so the element with ID ll_motion must be a MotionLayout or a subclass;
   * any other type fails with ClassCastException during the lookup in bind, not at its null check.
   */
  @NonNull
  public final MotionLayout llMotion;

  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed2;

  @NonNull
  public final TextView speed3;

  @NonNull
  public final TextView speed4;

  @NonNull
  public final TextView speed5;

  /**
   * Typed as Spinner, as is txtFadeOut; the lookups assign to this type, so the layout elements
   * with these IDs must be Spinners.
   */
  @NonNull
  public final Spinner txtFadeIn;

  @NonNull
  public final Spinner txtFadeOut;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null; the constructor only stores them.
   */
  private FadeEffectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull FrameLayout frlFadein, @NonNull FrameLayout frlFadeout,
      @NonNull ImageView imgFadingHelp, @NonNull TextView labelTitle,
      @NonNull TextView lblFadingDesc, @NonNull MotionLayout llMotion, @NonNull TextView speed1,
      @NonNull TextView speed2, @NonNull TextView speed3, @NonNull TextView speed4,
      @NonNull TextView speed5, @NonNull Spinner txtFadeIn, @NonNull Spinner txtFadeOut,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.frlFadein = frlFadein;
    this.frlFadeout = frlFadeout;
    this.imgFadingHelp = imgFadingHelp;
    this.labelTitle = labelTitle;
    this.lblFadingDesc = lblFadingDesc;
    this.llMotion = llMotion;
    this.speed1 = speed1;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.speed4 = speed4;
    this.speed5 = speed5;
    this.txtFadeIn = txtFadeIn;
    this.txtFadeOut = txtFadeOut;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Returns the root that was passed to bind; the covariant LinearLayout return type saves callers
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FadeEffectBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup breaks out of the block, the error
    // below names exactly the view that was absent.
    int id;
    // Labeled block: each failed lookup jumps past the return to the throw, giving one error path
    // instead of nineteen. Lookups run in the order listed, so only the first absent ID is
    // reported; e.g. if both btn_yes and view_4 are absent, id still holds R.id.btn_yes when the
    // break fires and view_4 is never searched.
    missingId: {
      id = R.id.btn_no;
      // findChildViewById searches the root's children rather than the root itself and returns
      // null when the ID is absent; the result is cast to TextView on assignment, so a view of
      // another type with this ID throws ClassCastException instead.
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.frl_fadein;
      FrameLayout frlFadein = ViewBindings.findChildViewById(rootView, id);
      if (frlFadein == null) {
        break missingId;
      }

      id = R.id.frl_fadeout;
      FrameLayout frlFadeout = ViewBindings.findChildViewById(rootView, id);
      if (frlFadeout == null) {
        break missingId;
      }

      id = R.id.img_fading_help;
      ImageView imgFadingHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgFadingHelp == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.lbl_fading_desc;
      TextView lblFadingDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblFadingDesc == null) {
        break missingId;
      }

      id = R.id.ll_motion;
      MotionLayout llMotion = ViewBindings.findChildViewById(rootView, id);
      if (llMotion == null) {
        break missingId;
      }

      id = R.id.speed_1;
      TextView speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed_2;
      TextView speed2 = ViewBindings.findChildViewById(rootView, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed_3;
      TextView speed3 = ViewBindings.findChildViewById(rootView, id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed_4;
      TextView speed4 = ViewBindings.findChildViewById(rootView, id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.speed_5;
      TextView speed5 = ViewBindings.findChildViewById(rootView, id);
      if (speed5 == null) {
        break missingId;
      }

      id = R.id.txtFadeIn;
      Spinner txtFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (txtFadeIn == null) {
        break missingId;
      }

      id = R.id.txtFadeOut;
      Spinner txtFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (txtFadeOut == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FadeEffectBinding((LinearLayout) rootView, btnNo, btnYes, frlFadein, frlFadeout,
          imgFadingHelp, labelTitle, lblFadingDesc, llMotion, speed1, speed2, speed3, speed4,
          speed5, txtFadeIn, txtFadeOut, view1, view2, view3, view4);
    }
    // getResourceName turns the integer ID into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for any absent required view, and callers never receive a
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
