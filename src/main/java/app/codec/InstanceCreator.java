/*
 * Callback that builds and returns an instance of the requested type.
 */
package app.codec;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
  T createInstance(Type type);
}
