package callbacks;

/** Stand-in for the analytics agent's app foreground/background listener contract (outside code). */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
