/*
 * Sends one request at a time over a reusable connection and hands the decoded reply to the
 * message's response helper. A caller first claims the connection for a transaction id with
 * tryOccupy, then calls send with data carrying that same id, and send releases the claim when it
 * finishes. HTTP messages go through a lazily built HTTP sender that returns a string body. Other
 * messages go through a plain or SSL socket dispatcher with retries, and their replies are read as
 * a 4-byte length-prefixed frame and parsed as protobuf or JSON. Sender creation, sending and
 * closing all run under one lock.
 */
package com.sina.sinalivesdk.refactor.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.CodedInputStream;
import com.sina.sinalivesdk.protobuf.ResponseParser;
import com.sina.sinalivesdk.refactor.messages.DMTextMessage;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.messages.SendGiftMessage;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.refactor.services.SocketDispatcher;
import com.sina.sinalivesdk.util.ConnectionTracker;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;
import com.sina.sinalivesdk.util.PacketDumper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PostConnection implements Connection
{
  private final int connectionId;

  /**
   * Only the init methods (set to 2) and close (set to 4) write this; an init method rebuilds its
   * sender only when it can move the state from 3 to 4.
   */
  private final AtomicInteger connectionState = new AtomicInteger(1); // {NEW:1|SENDING:2|PENDING:3|CLOSED:4}
  /**
   * Holds the claimant's tid, or 0 when free; tryOccupy sets it by compare-and-set from 0 and send
   * clears it in its finally block, so a second claim fails until the first send returns.
   */
  private final AtomicLong occupiedTid = new AtomicLong(0); // connection is only assigned to one tid
  /**
   * Reentrant, so the init methods, which lock again, can be called from inside send; close also
   * takes it and so cannot release a sender while send is using it.
   */
  private final Lock lock = new ReentrantLock();

  /**
   * Wall-clock milliseconds of the last fully read socket reply; it stays 0 until the first one,
   * so send skips its close(false) call before anything has been received.
   */
  private long lastReceiveTime = 0L;
  private long lastActivityNanos = 0L;
  private Context context = null;

  private PostSocket plainSender;
  private HttpPostSocket httpSender;
  private com.sina.sinalivesdk.refactor.push.PostSocket sslSender;
  /**
   * Whichever of the plain or SSL sender the last socket send chose; close releases this one and
   * the HTTP sender.
   */
  private SocketDispatcher currentSender = null;

  public PostConnection(Context context, int id) {
    this.context = context;
    this.connectionId = id;
    DebugLog.logError("PostConnection", "connection " + id + " created.");
  }

  /**
   * The tid must equal the one claimed through tryOccupy, otherwise IllegalStateException is
   * thrown and the claim is left in place; the return value is 0 on success or the code of the
   * last failed step.
   */
  @Override
  public final int send(PostData data) {
    if (data.tid != occupiedTid.get()) {
      throw new IllegalStateException(this + " entered invalid status, trying to send packet tid=" + data.tid);
    } else {
      // close(false) acts only when the last reply is more than 119500 ms old, so a stale
      // connection drops its senders before this send rebuilds them.
      if (lastReceiveTime > 0) {
        close(false);
      }
      // Starts at 1, so a path that never sets it reports failure.
      int result = 1;
      boolean handled = false;
      HashMap<Integer, Object> map = null;
      PostMessage message = data.getRequest();

      lock.lock();
      try {
        if (message.isHttpRequest()) {
          DebugLog.logInfo("hcl", "send http branch");
          initHttpSenderIfNeeded();
          try {
            String body = httpSender.postHttp(message);
            if (body != null) {
              // 返回的数据也能处理
              if (message.getResponseHelper() != null) {
                message.getResponseHelper().handleHttpResponse(body);

              }
              handled = true;
              result = 0;
            } else {
              // short read
              result = 13;
            }
          } catch (Exception e) {
            // Any exception from the post gives code 12 and releases the HTTP sender, which makes
            // the next HTTP send build a new one.
            result = 12;
            // execute 失败重设属性
            httpSender.release();
            e.printStackTrace();
          }
        } else {
          //需要走SSL链接
          if (((message instanceof SendGiftMessage) || (message instanceof DMTextMessage))
                  && Constants.NEED_SSL) {
            // Only gift and DM text messages use SSL, and only while Constants.NEED_SSL is set;
            // every other socket message uses the plain sender.
            Log.i("DST", "ssl");
            initSslSocketIfNeeded();
            currentSender = sslSender;
          } else {
            Log.i("DST", "not ssl");
            initPlainSenderIfNeeded();
            currentSender = plainSender;
          }

          // do retry for network failure
          for (int retryTimes = 0; retryTimes < data.numberOfTimesToRetry + 1; retryTimes++) {
            // The loop makes numberOfTimesToRetry + 1 attempts, so 2 retries give 3; the first
            // attempt sends getBuffer and later attempts send getResendBuffer.
            byte[] rawData = retryTimes > 0 ? data.getResendBuffer() : data.getBuffer();
            // A non-zero value means the send failed; it is kept as the result and leads to a 200
            // ms pause before the next attempt.
            result = currentSender.dispatch(rawData, data.tid);

            ConnectionTracker.getInstance(context).getSession(data.tid);

            long current = System.nanoTime();

            if (result == 0) {
              try {
                InputStream stream = currentSender.getResponseStream();
                // A null stream, a bad length or an early end of stream throws IOException, which
                // lands in the catch below and moves on to the next attempt.
                byte[] response = readPayload(stream);

                // Recorded once a whole frame has arrived; close(false) measures the connection's
                // age from this value.
                lastReceiveTime = System.currentTimeMillis();

                DebugLog.error("PostConnection", this + " response length " + response.length +
                        ", response: " + ByteFormatter.bytesToString(response));

                CodedInputStream cis = CodedInputStream.newInstance(response);
                ResponseHeader header = ResponseParser.parseHeader(cis);
                // The header decides whether the body is decoded into a field map or read as a
                // JSON string.
                if (header.isProtoBuf()) {
                  map = ResponseParser.parseBody(cis, header);

                  if (message.getResponseHelper() != null) {
                    message.getResponseHelper().handleResponse(result, header, map, data);
                  }

                  if (DebugLog.enabled) {
                    String parsed = PacketDumper.getInstance().dumpMap(map, header);
                    DebugLog.logInfo(message.getClass().getSimpleName(), parsed);
                  }
                } else {
                  // case json
                  String json = ResponseParser.getJosnString(cis, header);

                  if (message.getResponseHelper() != null) {
                    message.getResponseHelper().handleJsonResponse(result, header, json, data);
                  }

                  if (DebugLog.enabled) {
                    DebugLog.logInfo(message.getClass().getSimpleName(),
                            PacketDumper.getInstance().dumpJsonWithHeader(json, header));
                  }
                }
                // Marks the reply as reported so the fallback after the lock does not call the
                // helper a second time.
                handled = true;
                // ok, we have finished, break
                break;

              } catch (IOException e) {
                DebugLog.errorWithCause("PostConnection", this + " send failed, close sender.", e);
                DebugLog.logError("PostConnection", this + " send failed, 123retryTimes=" + retryTimes + ", 123result is " + result);
                ConnectionTracker.getInstance(context).getSession(data.tid);


                // SocketTimeoutException should be closed also
                currentSender.release();

                // read timeout
                if (e instanceof SocketTimeoutException) {
                  // A read timeout gives 2 and any other IO error gives 7; since the sender was
                  // just released, the loop goes to the next attempt without the 200 ms pause.
                  result = 2;
                } else {
                  result = 7;
                }
              }
            } else {
              // do some logging when send failed
              DebugLog.logInfo(message.getClass().getSimpleName(), " send failed, retryTimes=" + retryTimes + ", result is " + result);
              DebugLog.logError("PostConnection", this + " send failed, retryTimes=" + retryTimes + ", result is " + result);

              // delay to prevent from retrying frequently
              try {
                Thread.sleep(200);
              } catch (InterruptedException e) {
                DebugLog.errorWithCause("PostConnection", this + " retry sleep interrupted.", e);
                // Interruption abandons the remaining attempts and keeps the last failure code as
                // the result.
                break;
              }
            }
          }
        } // 发协议

      } finally {
        lock.unlock();
        // The tid is cleared right after unlocking, so another caller can claim the connection
        // while this thread still runs the fallback and the session removal below.
        occupiedTid.set(0);
      }

      // in case that we have not handled the response yet
      if (!handled && message.getResponseHelper() != null) {
        // Every outcome reaches the helper exactly once; failures arrive here with a null header
        // and the code of the last attempt.
        message.getResponseHelper().handleResponse(result, null, map, data);
      }

      ConnectionTracker.getInstance(context).removeSession(data.tid);

      return result;
    }
  }

  @Override
  public final void close(boolean isForce) {
    // With isForce false, a last reply at time t closes the senders only once now is past t +
    // 119500; while lastReceiveTime is 0 the test is always true.
    if (isForce || lastReceiveTime + 119500L < System.currentTimeMillis()) {
      lock.lock();
      try {
        if (currentSender != null) {
          DebugLog.error("PostConnection", this + " close sender.");
          currentSender.release();
          currentSender = null;
        }

        if (httpSender != null) {
          httpSender.release();
          httpSender = null;
        }

        // State 4 is set even when no sender existed.
        connectionState.set(4);
      } finally {
        lock.unlock();
      }
    }
  }

  @Override
  public final boolean tryOccupy(long tid) {
    // Succeeds only while no tid holds the connection.
    return occupiedTid.compareAndSet(0, tid);
  }

  private void initSslSocketIfNeeded() {
    // recreate the sender if the previous one was marked pending
    lock.lock();
    try {
      // The sender object is reused across sends and is released here only when the state can move
      // from 3 to 4.
      if (connectionState.compareAndSet(3, 4) && sslSender != null) {
        DebugLog.logError("PostConnection", this + " initSender. close first.");
        sslSender.release();
        sslSender = null;
      }

      if (sslSender == null) {
        sslSender = new com.sina.sinalivesdk.refactor.push.PostSocket(context);
      }

      connectionState.set(2);
      lastActivityNanos = System.nanoTime();
    } finally {
      lock.unlock();
    }
  }

  private void initPlainSenderIfNeeded() {
    // recreate the sender if the previous one was marked pending
    lock.lock();
    try {
      if (connectionState.compareAndSet(3, 4) && plainSender != null) {
        DebugLog.logError("PostConnection", this + " initSender. close first.");
        plainSender.release();
        plainSender = null;
      }

      if (plainSender == null) {
        plainSender = new PostSocket(context);
      }

      connectionState.set(2);
      lastActivityNanos = System.nanoTime();
    } finally {
      lock.unlock();
    }
  }

  private void initHttpSenderIfNeeded() {
    lock.lock();
    try {
      // recreate the sender if the previous one was marked pending
      if (connectionState.compareAndSet(3, 4) && httpSender != null) {
        httpSender.release();
        httpSender = null;
      }
      if (httpSender == null) {
        // http 方式下第一次先把地址创建了
        ServerAddress httpAddress = null;
        // When the debug flag is set in this preference file, the URL is built from the stored
        // host and port; otherwise the fixed address is used.
        SharedPreferences preferences = WBIMLiveClient.getInstance().getContext()
                .getSharedPreferences("project_mode_live", 0);
        //本地调试使用
        if (preferences != null
                && preferences.getBoolean("project_live_ps_debug_enable", false)) {
          String host = preferences.getString("project_live_replay_debug_host", "barrage-debug.example");
          int port = preferences.getInt("project_live_replay_debug_port", 8080);
          String replayUrl = "https://" + host + ":" + port + "/barrage/get_messages.json";
          httpAddress = new ServerAddress(replayUrl);
        } else {
          httpAddress = new ServerAddress("https://barrage.example/barrage/get_messages.json");
        }
        // The address is fixed when the sender is built, so a changed preference takes effect only
        // after close or a failed post releases the sender.
        httpSender = new HttpPostSocket(httpAddress);
      }
      connectionState.set(2);
      lastActivityNanos = System.nanoTime();
    } finally {
      lock.unlock();
    }
  }

  private byte[] readPayload(InputStream is) throws IOException {
    if (is == null) {
      throw new IOException("readPayload stream is null.Mybe it's wap problem");
    }
    // 4-byte little-endian length prefix
    byte[] lengthBuf = readFully(is, 4);
    // Little-endian: bytes 0x10 0x00 0x00 0x00 give 16, and 0x00 0x01 0x00 0x00 give 256; adding
    // 256 to a negative byte turns the signed value into 0 to 255.
    int length = 0;
    for (int i = 0; i < 4; i++) {
      int h = lengthBuf[i];
      if (h < 0) {
        h += 256;
      }
      length += (h << (i << 3));
    }
    // A fourth byte of 0x80 or more makes the sum negative, so such lengths are rejected here
    // along with 0.
    if (length <= 0) {
      throw new IOException(this + " reported invalid total length " + length);
    }
    DebugLog.logInfo("hcl","datalength:" + length);
    try {
      return readFully(is, length);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      throw new IOException(this + " response size too large, OOM " + length);
    }
  }

  private byte[] readFully(InputStream stream, int length) throws IOException {
    // Reads in chunks of at most 1024 bytes until length bytes have arrived; for 2500 bytes and
    // full reads the requests are 1024, 1024 and 452.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 1024));
    byte[] chunk = new byte[Math.min(length, 1024)];

    int offset = 0;
    int blocksize = Math.min(length, 1024);

    while (blocksize > 0) {
      int read = stream.read(chunk, 0, blocksize);
      if (read != -1) {
        buffer.write(chunk, 0, read);
        offset += read;
        blocksize = offset >= length ? 0 : Math.min(length - offset, 1024);
      } else {
        // The stream ended before length bytes arrived, so the partly read frame is discarded.
        throw new IOException(this + " read -1 bytes. maybe closed.");
      }
    }

    return buffer.toByteArray();
  }

  @Override
  public final String toString() {
    return "[[PostConnection, id=" + connectionId + ", occupied tid=" + occupiedTid.get() + "]]";
  }

}
