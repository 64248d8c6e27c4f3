package k0;

/** Stand-in for the analytics agent's crash listener contract (outside code). */
public interface ErrorEventListener extends Thread.UncaughtExceptionHandler {
    void onEvent(String type, String eventName, String uuid, String timeStamp);
}
