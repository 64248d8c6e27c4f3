package app.http2;

import app.request.HttpRequest;

/**
 * Provides callback for configuring service requests
 */
public interface Configurer {

  void configure(HttpRequest.Builder request);
}
