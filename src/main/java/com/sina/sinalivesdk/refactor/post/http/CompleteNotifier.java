/*
 * Runnable posted to the main thread that hands the finished response to the wrapped callback,
 * doing nothing if that callback is null when it runs.
 */
package com.sina.sinalivesdk.refactor.post.http;

final class CompleteNotifier implements Runnable {
  private MainThreadCallback owner;
  private RawHttpResponse response;

  CompleteNotifier(MainThreadCallback owner, RawHttpResponse response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public final void run() {
    if (null != owner.callback) {
      owner.callback.onComplete(response);
    }
  }
}
