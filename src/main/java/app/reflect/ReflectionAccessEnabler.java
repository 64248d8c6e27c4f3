package app.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * A {@link AccessPolicy} that enables access via reflection by setting the accessible flag of the
 * {@link AccessibleObject}.
 */
public final class ReflectionAccessEnabler extends AccessPolicy {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
