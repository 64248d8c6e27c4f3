package app.lifecycle;

/** Stand-in for the analytics agent's receiver of the activity now in front (outside code); null when none is. */
public interface LogLevel {

    void onTagChanged(String tag);
}
