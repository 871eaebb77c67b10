/*
 * Binds one item_spinner entry: a LinearLayout root holding a divider view and a TextView. inflate
 * builds the entry and may attach it, then bind resolves the two children and records the root
 * again as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Same object as the root; bind fills it by casting rather than by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  private SpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById searches only the root's children; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // This ID comes from the Material Components library's R class, not the app's, so the layout
      // must give its text view that library ID.
      id = com.google.android.material.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SpinnerItemBinding((LinearLayout) rootView, divider, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the entry root; attachment is handled below.
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
