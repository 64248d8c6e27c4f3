/*
 * Runnable that logs, writes a flag to PreferenceStore when a SessionProvider is registered in
 * ServiceLocator, and then marks the host activity inactive. The activity is reached through the
 * root fragment of the ConnectionMode service, and it must implement ActivityHost.
 */
package app.cheque;

import androidx.fragment.app.FragmentActivity;
import app.auth2.SessionProvider;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.logging.Logger;
import app.text.TextCodec;
import app.screen.ActivityHost;

/**
 * Logs, stores a preference value when a session provider is registered, and updates the host activity.
 */
public class ResumeTask implements Runnable {
    /**
     * Static, so every instance shares it; run uses it as the Logger tag.
     */
    public static String logTag = "";

    @Override
    public void run() {
        String tag = logTag;
        int seed = TextCodec.offset();
        String message;
        if (seed * 3 % seed == 0) {
            message = "";
        } else {
            message = TextHelper.transformText(83, "");
        }
        String number = "0";
        int stage;
        String pending;
        if (Integer.parseInt("0") != 0) {
            stage = 8;
            pending = "0";
        } else {
            message = TextCodec.transform(message, 4);
            stage = 7;
            pending = "0";
        }
        Object missing = null;
        Class<SessionProvider> providerClass;
        if (stage != 0) {
            Logger.log(tag, message);
            providerClass = SessionProvider.class;
            stage = 0;
        } else {
            stage += 12;
            number = pending;
            providerClass = null;
        }
        SessionProvider provider;
        if (Integer.parseInt(number) != 0) {
            stage += 11;
            provider = null;
        } else {
            // provider may be null. In that case the preference write below is skipped, but the
            // activity is still updated.
            provider = ServiceLocator.getService(providerClass);
            stage += 4;
        }
        // stage is 4 here, so the ConnectionMode service is always looked up. A null service or a
        // null root fragment throws NullPointerException; a fragment that is not attached to an
        // activity gives null and skips the last step.
        FragmentActivity activity = ((ConnectionMode) (stage != 0 ? ServiceLocator.getService(ConnectionMode.class) : missing)).getRootFragment()
                .getActivity();
        if (provider != null) {
            PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
            int keySeed = TextCodec.offset();
            // When the offset check gives zero, the key is sessionTimedOut and the value written
            // below is true.
            String key = keySeed * 5 % keySeed != 0 ? TextHelper.transformText(105, "") : "sessionTimedOut";
            int valueSeed = TextCodec.offset();
            store.putString(key,
                    valueSeed * 4 % valueSeed != 0 ? TextCodec.transform("", 70)
                    : "true");
        }
        // The activity is cast to ActivityHost, so an activity that does not implement it throws
        // ClassCastException.
        if (activity != null) {
            ((ActivityHost) activity).setActive(false);
        }
    }
}
