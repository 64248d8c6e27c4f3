package app.reflect;

import app.version.VersionInfo;

import java.lang.reflect.AccessibleObject;

/**
 * Shims a method to make a {@link AccessibleObject} accessible via reflection. The implementation
 * is chosen once, by the major version reported by {@link VersionInfo}.
 */
public abstract class AccessPolicy {

    public static final AccessPolicy instance = VersionInfo.getMajorVersion() < 9 ? new ReflectionAccessEnabler() :
            new ModernAccessPolicy();

    public static AccessPolicy getInstance() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject object);
}
