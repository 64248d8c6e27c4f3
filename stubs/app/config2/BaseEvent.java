package app.config2;

/** Stand-in for the analytics agent's user-tag event base (outside code): the tag mode and its two values. */
public class BaseEvent {

    public final AuthMode mode;
    public final String name;
    public final String value;

    public BaseEvent(AuthMode mode, String name, String value) {
        this.mode = mode;
        this.name = name;
        this.value = value;
    }
}
