package app.http2;

import java.util.List;

/**
 * Certificate pins for the API host and how they are checked (CHAIN: the trust anchor, LEAF: the server certificate).
 */
public interface TrustConfig {

  enum LogLevel implements Mode { PRIMARY, SECONDARY }

  interface Mode {
    LogLevel CHAIN = LogLevel.PRIMARY;
    LogLevel LEAF = LogLevel.SECONDARY;
  }

  LogLevel getMode();

  boolean isValid();

  boolean isEmpty();

  List<String> getCertificates();

  default List<String> getPins() {
    return getCertificates();
  }
}
