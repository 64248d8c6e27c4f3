/*
 * Wraps a SecureStore: getString forwards to saveSecret and getRaw forwards to decryptValue.
 */
package app.crypto;

public class StorageWrapper {
    public SecureStore storage;

    public StorageWrapper(SecureStore storage) {
        this.storage = storage;
    }

    public String getString(String key) {
        return storage.saveSecret(key);
    }

    public String getRaw(String key) {
        return storage.decryptValue(key);
    }
}
