package tracking;

import android.app.Activity;

import d1.ActivityKey;

/** Stand-in for the analytics agent's identity of one activity instance (outside code): its class name and instance. */
public final class Key extends ActivityKey {

    public Key(Activity activity) {
        super(activity.getClass().getName(), System.identityHashCode(activity));
    }

    public String value() {
        return getName();
    }
}
