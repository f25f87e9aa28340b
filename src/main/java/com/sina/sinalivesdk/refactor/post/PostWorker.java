/*
 * Builds a message into one or more PostData chunks on its own thread and puts each chunk on a
 * queue. awaitDone lets another thread wait until building has stopped.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;

import java.util.concurrent.atomic.AtomicInteger;

final class PostWorker implements Runnable {

  private PostMessage message;
  private PostQueue<PostData> queue;
  // 0: new, 1: building, 2: done, 3: failed
  private AtomicInteger state;

  public PostWorker(PostMessage message, PostQueue<PostData> queue) {
    this.message = message;
    this.queue = queue;
    this.state = new AtomicInteger(0);
  }

  @Override
  public final void run() {
    state.set(1);
    try {
      PostData data;
      boolean isDone = false;
      // Keeps building until a chunk reports isFinished; a null chunk simply starts another build.
      while (!isDone) {
        data = message.build(true);
        if (data != null) {
          queue.put(data);
          isDone = data.isFinished();
        }
      }
      state.set(2);
    } catch (Throwable e) {
      state.set(3);
      // The caller goes on as after a finished build, so the failure is reported here.
      if (message.getResponseHelper() != null) {
        message.getResponseHelper().handleResponse(1, null, null, null);
      }
    }
  }

  public final void awaitDone() throws InterruptedException {
    // Polls every 10 ms and returns on both done (2) and failed (3), so a failed build also ends
    // the wait.
    while (state.get() < 2) {
      Thread.sleep(10);
    }
  }

}
