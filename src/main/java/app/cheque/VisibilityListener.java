/*
 * When a Context becomes available, decides from DebugSettings, connectivity and DeviceStatus
 * whether to start or end a session on the wrapped SessionListener.
 */
package app.cheque;

import android.content.Context;
import app.fingerprint.ConnectivityUtils;
import app.fingerprint.DebugSettings;
import app.fingerprint.LogLevel;
import app.fingerprint.SessionListener;
import app.listener.DeviceStatus;

public class VisibilityListener implements LogLevel {

    public SessionListener listener;

    public VisibilityListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onContextReady(Context context) {
        if (DebugSettings.isEnabled()) {
            // A connected device with secure mode off starts the session. Otherwise the session
            // ends only if biometrics are not locked and the device is active. Nothing is called
            // at all while DebugSettings is disabled.
            if (ConnectivityUtils.isConnected(context) && !DebugSettings.isSecureModeOn()) {
                listener.onSessionStart();
            } else if(!DebugSettings.isBiometricLocked() && DeviceStatus.isActive()){
                listener.onSessionEnd();
            }
        }
    }
}
