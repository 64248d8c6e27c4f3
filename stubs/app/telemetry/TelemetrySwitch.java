package app.telemetry;

import app.core.TraceConfig;

/** Stand-in for the analytics agent's telemetry switch (outside code): on while the agent runs. */
public final class TelemetrySwitch {

    public static final TelemetrySwitch instance = new TelemetrySwitch();

    public boolean isEnabled() {
        return TraceConfig.enabled.get();
    }
}
