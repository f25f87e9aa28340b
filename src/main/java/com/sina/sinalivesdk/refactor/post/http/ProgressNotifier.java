/*
 * Runnable posted to the main thread that replays one onProgress call with the captured buffer,
 * offset, length and total, skipped if the wrapped callback is null when it runs.
 */
package com.sina.sinalivesdk.refactor.post.http;

final class ProgressNotifier implements Runnable {
  private MainThreadCallback owner;
  private byte[] buffer;
  private int offset;
  private int length;
  private int total;

  ProgressNotifier(MainThreadCallback owner, byte[] buffer, int offset,
                   int length, int total) {
    this.owner = owner;
    this.buffer = buffer;
    this.offset = offset;
    this.length = length;
    this.total = total;
  }

  @Override
  public final void run() {
    if (null != owner.callback) {
      owner.callback.onProgress(buffer, offset, length, total);
    }
  }
}
