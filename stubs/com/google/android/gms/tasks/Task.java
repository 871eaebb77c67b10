/*
 * Stand-in for Play services' Task (com.google.android.gms.tasks), which the package registry does
 * not serve. A task here is already complete when it is handed out; listeners run on the main
 * thread, posted as the real client posts them.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
  private final boolean successful;
  private final T result;

  public Task(boolean successful, T result) {
    this.successful = successful;
    this.result = result;
  }

  public boolean isComplete() {
    return true;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public T getResult() {
    return result;
  }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    return this;
  }
}
