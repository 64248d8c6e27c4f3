package config;

import app.core.HybridClock;
import app.log.AppUtils;
import app.time.TimePoint;

/** Stand-in for the analytics agent's measurement points (outside code): now, on the agent's clock, with the next sequence number. */
public class ConfigImpl implements ConfigProvider {

    private final HybridClock clock;

    public ConfigImpl(HybridClock clock) {
        this.clock = clock;
    }

    @Override
    public Settings current() {
        return new TimePoint(clock.currentMillis(), AppUtils.nextId());
    }
}
