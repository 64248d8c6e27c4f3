package api.accounts;

/** A row of the transactions list: a date header or a transaction. */
public interface Crypto {
    FingerprintUtils getType();
}
