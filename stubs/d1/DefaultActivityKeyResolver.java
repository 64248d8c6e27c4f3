package d1;

import android.app.Activity;

/** Stand-in for the analytics agent's activity identity maker (outside code): the class's simple name and the instance. */
public class DefaultActivityKeyResolver implements ActivityKeyResolver<Activity> {

    @Override
    public ActivityKey resolve(Activity activity) {
        return new ActivityKey(activity.getClass().getSimpleName(), System.identityHashCode(activity));
    }
}
