/*
 * Tracks which activity is in the foreground, as an ActivityKey, and reports each change. A
 * resumed activity's key is pushed onto the front of activityStack and a paused one's key is
 * removed; after a pause the new front becomes current, and a stop with an empty stack clears
 * current. Within this class setCurrent is the only writer of current, and it notifies
 * stateListener with the key's name, or null, before storing the key. Separately, each created
 * activity has its display measured through displayProvider, and the result is handed to
 * displayListener.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import a1.DisplayInfoFactory;
import a1.DisplayInfoListener;

import d1.ActivityKey;
import d1.ActivityKeyResolver;

import app.core.TraceConfig;

import app.log.AppUtils;

import java.util.LinkedList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String logTag;

    static {
        // randomOffset returns 1 to 75, and offset * 5 is always a multiple of offset, so the
        // condition below is false and the empty literal branch is the one used.
        int offset = app.lifecycle.TextHelper.randomOffset();
        logTag = TraceConfig.prefix + app.lifecycle.TextHelper.transformText(offset * 5 % offset != 0 ? TextHelper.transformText(116, "") : "", 216);
    }

    public final ActivityKeyResolver<Activity> activityKeyResolver;
    public ActivityKey current;
    public final DisplayInfoFactory displayProvider;

    public final DisplayInfoListener displayListener;
    public final LogLevel stateListener;
    /**
     * The most recently resumed key sits at the front; removal matches keys by equals, not by
     * reference.
     */
    public final LinkedList<ActivityKey> activityStack = new LinkedList<>();

    public ActivityTracker(ActivityKeyResolver<Activity> activityKeyResolver, LogLevel stateListener, DisplayInfoFactory displayProvider, DisplayInfoListener displayListener) {
        this.activityKeyResolver = activityKeyResolver;
        this.stateListener = stateListener;
        this.displayProvider = displayProvider;
        this.displayListener = displayListener;
    }


    /**
     * The check uses reference inequality, so a key that is equal to current but is a distinct
     * object still counts as a change and reaches the listener; logging happens only when
     * TraceConfig.debug is set.
     */
    public final void setCurrent(ActivityKey activityKey) {
        if (this.current != activityKey) {
            if (TraceConfig.debug) {
                String str = logTag;
                if (activityKey == null) {
                    int key;
                    int offset = 1;
                    if (Integer.parseInt("0") != 0) {
                        key = 1;
                    } else {
                        offset = TextHelper.randomOffset();
                        key = 21;
                    }
                    AppUtils.logLongMessage(str, TextHelper.transformText(key, offset * 5 % offset != 0 ? app.lifecycle.TextHelper.transformText("", 55) : ""));
                } else {
                    int key = Integer.parseInt("0") != 0 ? 1 : 819;
                    int offset = TextHelper.randomOffset();
                    AppUtils.logLongMessage(str, TextHelper.transformText(key, offset * 5 % offset != 0 ? app.lifecycle.TextHelper.transformText("", 18) : "") + activityKey.getName());
                }
            }
            // The listener is told before current is updated, and a null key passes a null name.
            this.stateListener.onTagChanged(activityKey == null ? null : activityKey.getName());
            this.current = activityKey;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.displayListener.onDisplayInfoChanged(Integer.parseInt("0") != 0 ? null : this.displayProvider.createDisplayInfo(activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // remove drops only the first equal key and leaves the stack unchanged if none matches.
        // Example: A resumed gives [A] with current A, B resumed gives [B, A] with current B, and
        // B paused gives [A] with current A again. An empty stack leaves current as it was until
        // onActivityStopped.
        this.activityStack.remove(Integer.parseInt("0") != 0 ? null : this.activityKeyResolver.resolve(activity));
        if (this.activityStack.size() > 0) {
            setCurrent(this.activityStack.peekFirst());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        ActivityKey resolve = Integer.parseInt("0") != 0 ? null : this.activityKeyResolver.resolve(activity);
        // resolve must not return null, since equals is called on it. A key equal to current is
        // not pushed again, so a repeated resume leaves the stack as it is.
        if (!resolve.equals(this.current)) {
            this.activityStack.addFirst(resolve);
            setCurrent(resolve);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Only a stop with nothing left on the stack clears current, which sends null to the
        // listener.
        if (this.activityStack.size() == 0) {
            setCurrent(null);
        }
    }
}
