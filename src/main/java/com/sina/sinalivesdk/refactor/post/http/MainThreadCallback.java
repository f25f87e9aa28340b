/*
 * Wraps a ResponseCallback and posts each event as a runnable to a Handler on the main looper, so
 * the wrapped callback receives events on the main thread in the order issued.
 */
package com.sina.sinalivesdk.refactor.post.http;

import android.os.Handler;
import android.os.Looper;

final class MainThreadCallback implements ResponseCallback {
  private static final Handler mainHandler =
      new Handler(Looper.getMainLooper());
  ResponseCallback callback;

  public MainThreadCallback(ResponseCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onStart() {
    mainHandler.post(new StartNotifier(this));
  }

  @Override
  public final void onProgress(byte[] buffer, int offset, int length, int total) {
    mainHandler.post(new ProgressNotifier(this, buffer, offset, length, total));
  }

  @Override
  public final void onComplete(RawHttpResponse response) {
    mainHandler.post(new CompleteNotifier(this, response));
  }
}
