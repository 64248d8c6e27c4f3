package clock;

/** Stand-in for the analytics agent's measurement point (outside code): when a user action began and its sequence number. */
public interface RequestClock {

    long getTimestamp();

    int getLimit();
}
