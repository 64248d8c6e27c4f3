/*
 * Keeps one process-wide LruCache, keyed by a class's canonical name, whose entries are
 * insertion-ordered maps from method name to payload, so payloads are stored and looked up per
 * class and method.
 */
package app.http2;

import android.util.LruCache;
import java.util.LinkedHashMap;

public final class ClassScopedCache implements CacheStore {

  @SuppressWarnings("unchecked")
  public final LruCache store = new LruCache(Integer.MAX_VALUE);
  public static ClassScopedCache instance;

  private ClassScopedCache() {
  }

  public static ClassScopedCache getInstance() {

    if (instance == null) {
      instance = new ClassScopedCache();
    }

    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void putCached(final Class sourceClass, final String sourceMethod, final Object payload, final boolean cache) {

    // A class without a canonical name, such as an anonymous class, gives a null key, which
    // LruCache rejects with an exception.
    if (store.get(sourceClass.getCanonicalName()) == null) {
      store.put(sourceClass.getCanonicalName(), new LinkedHashMap<>());
    }

    LinkedHashMap instances = (LinkedHashMap) store.get(sourceClass.getCanonicalName());

    // With cache set, the class's earlier method entries are dropped first, so afterwards only
    // this payload remains for that class.
    if (cache) {
      instances.clear();
    }

    instances.put(sourceMethod, payload);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object getCached(final Class sourceClass, final String sourceMethod) {

    Object result = null;

    LinkedHashMap instances = (LinkedHashMap) store.get(sourceClass.getCanonicalName());

    if (instances != null && instances.containsKey(sourceMethod)) {
      result = instances.get(sourceMethod);
    }

    return result;
  }
}
