package app.config2;

/**
 * Stand-in for the analytics agent's session split configuration (outside code): a session ends after an idle
 * time (seconds) or a maximum duration (minutes).
 */
public final class Timeout {

    private final int inactivitySeconds;
    private final int maxMinutes;

    public Timeout(int inactivitySeconds, int maxMinutes) {
        this.inactivitySeconds = inactivitySeconds;
        this.maxMinutes = maxMinutes;
    }

    public long getSecondsMillis() {
        return inactivitySeconds * 1000L;
    }

    public long getMinutesMillis() {
        return maxMinutes * 60000L;
    }
}
