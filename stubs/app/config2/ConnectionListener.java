package app.config2;

/** Stand-in for the analytics agent's crash reporting mode for the app's own code (outside code). */
public enum ConnectionListener {
    DEFAULT, IGNORED
}
