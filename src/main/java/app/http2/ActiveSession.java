/*
 * Holds an OkHttp request together with its MethodInfo listener and a cancel flag, which release,
 * close and stop all set.
 */
package app.http2;

import okhttp3.Request;
import app.text.TextDecoder;
import java.util.HashSet;
import java.util.Set;

public class ActiveSession {

  public uuQjHolder unused;

  public final Request wrapped;
  public final MethodInfo listener;
  /**
   * Volatile so a cancel set on one thread is seen by others; it never returns to false.
   */
  public volatile boolean cancelled;

  public ActiveSession(Request wrapped, MethodInfo listener) {
    this.wrapped = wrapped;
    this.listener = listener;
  }

  public Request getWrapped() {
    return wrapped;
  }

  public MethodInfo getListener() {
    return listener;
  }

  // true once the call was given up: its answer is then no longer delivered
  public boolean isActive() {
    return cancelled;
  }

  public void release() {
    cancelled = true;
  }

  public void close() {
    release();
  }

  public void stop() {
    release();
  }
}
