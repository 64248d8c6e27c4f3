package api.accounts;

/** The kind of a transactions-list row. */
public enum FingerprintUtils {
    DATE,
    TRANSACTION
}
