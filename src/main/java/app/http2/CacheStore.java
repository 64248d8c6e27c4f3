package app.http2;

/**
 * An interface that allows storing and restoring items from the cache
 */
public interface CacheStore {

    void putCached(Class type, String key, Object data, boolean isNewOnServer );

    Object getCached(Class type, String key );
}
