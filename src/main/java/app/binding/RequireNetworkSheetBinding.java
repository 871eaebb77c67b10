/*
 * Binds the bottom_sheet_require_turn_on_network layout: a LinearLayout root with three
 * MaterialTextViews. inflate builds the view tree and optionally adds it to a parent before
 * calling bind. bind looks up the three IDs in order and throws on the first absent one, so a
 * returned binding holds all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class RequireNetworkSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three children are MaterialTextViews from the Material Components library, so the layout
   * elements with these IDs must be of that type or a subclass.
   */
  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvReconnect;

  private RequireNetworkSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView tvCancel, @NonNull MaterialTextView tvContent,
      @NonNull MaterialTextView tvReconnect) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvReconnect = tvReconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequireNetworkSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (cancel, content, reconnect) decides which ID is reported when more than
    // one is absent.
    missingId: {
      id = R.id.tv_cancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      MaterialTextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RequireNetworkSheetBinding((LinearLayout) rootView, tvCancel, tvContent,
          tvReconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RequireNetworkSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_require_turn_on_network, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
