package tracking;

import android.app.Activity;

/** Stand-in for the analytics agent's identity of one activity instance (outside code): its class name and instance. */
public final class Key {

    private final String name;
    private final int instance;

    public Key(Activity activity) {
        this.name = activity.getClass().getName();
        this.instance = System.identityHashCode(activity);
    }

    public String value() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).instance == instance && ((Key) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return instance;
    }
}
