/*
 * Empty final class that declares no fields or methods and has no behaviour.
 */
package app.tls;

public final class TlsUtil {
}
