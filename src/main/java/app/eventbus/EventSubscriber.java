package app.eventbus;

import app.lifecycle.TextHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.text.TextDecoder;

public class EventSubscriber {
  public boolean valid = true;

  public final Object target;

  public final Method method;

  public final int hash;

  public EventSubscriber(Object target, Method method) {
    if (target == null) {
      int offset = TextHelper.randomOffset();
      throw new NullPointerException(TextHelper.transformText(121, offset * 2 % offset != 0 ? TextDecoder.decode("", 38) : ""));
    }
    if (method == null) {
      int offset = TextHelper.randomOffset();
      throw new NullPointerException(TextHelper.transformText(3, offset * 5 % offset == 0 ? "" : TextHelper.transformText(22, "")));
    }

    this.target = target;
    this.method = method;
    method.setAccessible(true);

    final int prime = 31;
    hash = (prime + method.hashCode()) * prime + target.hashCode();
  }

  /**
   * Returns whether or not this subscriber is valid.
   */
  public boolean isValid() {
    return valid;
  }

  /**
   * Mark this subscriber as invalid.
   */
  public void invalidate() {
    valid = false;
  }

  /**
   * Checks if this EventSubscriber is equivalent to another subscriber. Two
   * EventSubscribers are equivalent when they refer to the same method on the
   * same object (not class).
   *
   * @param obj Object to compare to this EventSubscriber.
   * @return True if {@code obj} is an EventSubscriber that matches this one.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final EventSubscriber other = (EventSubscriber) obj;
    // Targets are compared by identity.
    return method.equals(other.method) && target == other.target;
  }

  /**
     * Invokes this EventSubscriber's subscriber method.
     *
     * @param event Event to handle.
     * @throws IllegalStateException     If this subscriber has been invalidated.
     * @throws InvocationTargetException If the wrapped method throws any non-
     *                                   Error {@code Throwable}s. Error subclasses are propagated
     *                                   directly rather than wrapped.
     */
  public void handleEvent(Object event) {
    if (!valid) {
      int key;
      throw new IllegalStateException(toString() + TextDecoder.decode((key = TextDecoder.key()) * 3 % key != 0 ? TextDecoder.decode("", 4) : "", -15));
    }
    try {
      method.invoke(target, new Object[]{event});
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof Error) {
        throw (Error) e.getCause();
      }
      throw rethrowUnchecked(e);
    }
  }

  /**
     * Returns the hash computed at construction from the method and the target.
     */
  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    int key = TextDecoder.key();
    builder.append(TextDecoder.decode(key * 2 % key == 0 ? "" : TextDecoder.decode("", 64), 109)).append(method);
    return builder.append("").toString();
  }

  /**
   * Throws {@code thrown} without requiring it to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
