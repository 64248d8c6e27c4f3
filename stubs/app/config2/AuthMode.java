package app.config2;

/** Stand-in for the analytics agent's user-tag mode (outside code): anonymous or a logged user. */
public enum AuthMode {
    NONE, LOGGED
}
