package com.sina.sinalivesdk.refactor.post.http;

/**
 * Receives the lifecycle events of an executed HTTP request.
 */
public interface ResponseCallback {

  // issued when the request starts
  void onStart();

  // issued when a chunk of the response has been read. note the buffer
  // object IS CONSTANTLY RE-USED so you must read the data immediately or
  // a copy will have to be made.
  void onProgress(byte[] buffer, int offset, int length, int total);

  // ends the execution of the callback, and announces RawHttpResponse with data
  void onComplete(RawHttpResponse result);
}
