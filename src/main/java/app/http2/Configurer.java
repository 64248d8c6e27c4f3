package app.http2;

import okhttp3.Request;

/**
 * Provides callback for configuring service requests
 */
public interface Configurer {

  void configure(Request.Builder request);
}
