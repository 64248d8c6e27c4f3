package app.timing;

/** Stand-in for the analytics agent's activity lifecycle phases (outside code): created, started, resumed. */
public enum TimingPhase {
    START, UPPER, TAIL
}
