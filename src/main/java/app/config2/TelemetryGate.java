/*
 * Reports whether telemetry is enabled by asking the shared TelemetrySwitch instance.
 */
package app.config2;

import app.telemetry.TelemetrySwitch;

public final class TelemetryGate {
    public static boolean isEnabled() {
        return TelemetrySwitch.instance.isEnabled();
    }
}
