package tracking;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle2.RequestTracker;
import app.timing.TimingPhase;

/**
 * Stand-in for the analytics agent's activity lifecycle callbacks from Android 10 on (outside code): the phases
 * are taken before each step and the display ends after the resume.
 */
public class Sdk29Callbacks extends LegacyCallbacks {

    public Sdk29Callbacks(RequestTracker tracker, ActivityTracker keys) {
        super(tracker, keys);
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        phase(activity, TimingPhase.START);
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        phase(activity, TimingPhase.UPPER);
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        phase(activity, TimingPhase.TAIL);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        displayed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }
}
