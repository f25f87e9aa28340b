/*
 * Runnable posted to the main thread that calls onStart on the wrapped callback if it is non-null.
 */
package com.sina.sinalivesdk.refactor.post.http;

final class StartNotifier implements Runnable {
  private MainThreadCallback owner;

  StartNotifier(MainThreadCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (null != owner.callback) {
      owner.callback.onStart();
    }
  }
}
