package log;

/** Stand-in for the analytics agent's platform level source (outside code). */
public interface LogLevel {
    int getSdkLevel();
}
