/*
 * Binds a LinearLayout root that holds a Lottie animation view, a cancel text, an
 * AppCompatCheckBox and a LinearLayout, each looked up by ID. Only bind is provided, so the caller
 * inflates the layout and passes its root. bind throws a NullPointerException naming the first
 * absent ID, so a returned binding always has all four children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library, so the element with ID animation_view
   * must be that view or a subclass; another type fails with ClassCastException in bind.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final AppCompatCheckBox isDismiss;

  /**
   * rate is a LinearLayout group rather than a button or a text view.
   */
  @NonNull
  public final LinearLayout rate;

  private RateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView cancel,
      @NonNull AppCompatCheckBox isDismiss, @NonNull LinearLayout rate) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cancel = cancel;
    this.isDismiss = isDismiss;
    this.rate = rate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first absent ID breaks out of this block with id still set to it, and later lookups are
    // skipped.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.is_dismiss;
      AppCompatCheckBox isDismiss = ViewBindings.findChildViewById(rootView, id);
      if (isDismiss == null) {
        break missingId;
      }

      id = R.id.rate;
      LinearLayout rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RateDialogBinding((LinearLayout) rootView, animationView, cancel, isDismiss, rate);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
