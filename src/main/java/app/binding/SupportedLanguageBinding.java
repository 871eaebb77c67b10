/*
 * Binds item_supported_language, whose whole layout is one AppCompatTextView. The binding
 * therefore holds only the root, and bind performs no child lookups.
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

public final class SupportedLanguageBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SupportedLanguageBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportedLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated text view, not the parent, is returned and handed to
    // bind. The parent is only added to when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_supported_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportedLanguageBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null argument is checked and rejected with the message
    // "rootView". The cast below throws ClassCastException for any view that is not an
    // AppCompatTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SupportedLanguageBinding((AppCompatTextView) rootView);
  }
}
