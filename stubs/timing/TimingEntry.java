package timing;

/** Stand-in for the analytics agent's timing of one lifecycle phase (outside code): its time and sequence number. */
public interface TimingEntry {

    long getDuration();

    int getCode();
}
