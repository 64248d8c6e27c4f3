/*
 * Base for tasks that run against an Activity. Subclasses implement execute, and getContext
 * returns whatever Activity was last stored, which is null before setActivity is called.
 */
package app.deposit.capture;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Base activity task class
 */

public abstract class BaseActivityTask {

    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void execute(Activity activity, Map<String, Object> args);

    public Context getContext() {
        return activity;
    }

}
