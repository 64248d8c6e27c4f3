package tracking;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the analytics agent's activity identity keeper (outside code): one key per living activity. */
public class ActivityTracker {

    private final Map<Activity, Key> keys = new WeakHashMap<>();

    public synchronized Key keyOf(Activity activity) {
        Key key = keys.get(activity);
        if (key == null) {
            keys.put(activity, key = new Key(activity));
        }
        return key;
    }
}
