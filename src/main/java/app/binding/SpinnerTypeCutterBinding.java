/*
 * Inflates item_spinner_type_cutter and binds its LinearLayout root, a RadioGroup and two
 * RadioButtons. inflate creates the views and, if asked, adds them to a parent, then passes the
 * new root to bind. bind finds the three children in a fixed order and throws NullPointerException
 * naming the first missing id. bind can also be called on its own with a view that was inflated
 * elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class SpinnerTypeCutterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup selectType;

  @NonNull
  public final RadioButton type1Radio;

  @NonNull
  public final RadioButton type2Radio;

  private SpinnerTypeCutterBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup selectType,
      @NonNull RadioButton type1Radio, @NonNull RadioButton type2Radio) {
    this.rootView = rootView;
    this.selectType = selectType;
    this.type1Radio = type1Radio;
    this.type2Radio = type2Radio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTypeCutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root. The parent is still passed so its layout parameters are applied to the
    // new view.
    View root = inflater.inflate(R.layout.item_spinner_type_cutter, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException. When it is false, a null parent is accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTypeCutterBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // Both radio buttons are looked up from the root, not from selectType, because
    // findChildViewById searches beneath the root. Example: if t2 is missing, selectType and t1
    // are found, and the error names t2.
    missingId: {
      id = R.id.selectType;
      RadioGroup selectType = ViewBindings.findChildViewById(rootView, id);
      if (selectType == null) {
        break missingId;
      }

      id = R.id.t1;
      RadioButton type1Radio = ViewBindings.findChildViewById(rootView, id);
      if (type1Radio == null) {
        break missingId;
      }

      id = R.id.t2;
      RadioButton type2Radio = ViewBindings.findChildViewById(rootView, id);
      if (type2Radio == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SpinnerTypeCutterBinding((LinearLayout) rootView, selectType, type1Radio,
          type2Radio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
