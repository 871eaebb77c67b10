/*
 * Ties the splash layout's root and its two progress bars into one object. inflate builds the view
 * tree and passes it to bind, which looks up each bar by id and either returns the binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

/**
 * Binding for the activity_splash layout: the start-up progress bar and the spinner shown while
 * the config loads.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar linearProgressBar;

  @NonNull
  public final ProgressBar loadingBar;

  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar linearProgressBar, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.linearProgressBar = linearProgressBar;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and it is not
    // attached anywhere.
    return bind(inflater.inflate(R.layout.activity_splash, null, false));
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the chain falls through it still holds the
    // missing view's id; if loading_bar is absent, the message names loading_bar, not
    // linear_progress_bar.
    int id = R.id.linear_progress_bar;
    ProgressBar linearProgressBar = ViewBindings.findChildViewById(rootView, id);
    if (linearProgressBar != null) {
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar != null) {
        // The cast requires the layout's top element to be a LinearLayout.
        return new ActivitySplashBinding((LinearLayout) rootView, linearProgressBar, loadingBar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
