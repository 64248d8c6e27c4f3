package app.fingerprint;

/** The same helpers under the name some callers use. */
public class ConnectivityUtils extends FingerprintUtils {
}
