/*
 * Binds item_supported_language_rlt, a layout made of a single AppCompatTextView. The binding
 * keeps only that root, and bind checks the argument and casts it without searching for children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class SupportedLanguageRltBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SupportedLanguageRltBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportedLanguageRltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the text view itself, which bind needs. Adding
    // the view to the parent happens only when requested, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_supported_language_rlt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportedLanguageRltBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly with the message "rootView". A non-null view that is not
    // an AppCompatTextView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SupportedLanguageRltBinding((AppCompatTextView) rootView);
  }
}
