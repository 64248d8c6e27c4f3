package app.core;

/** Stand-in for the analytics agent's beacon writer (outside code): the header of a batch of stored events. */
public final class Reporter {

    private Reporter() {
    }

    public interface MessageFormatter {
        String formatEntry(long sessionStart, int multiplicity, String userTag);
    }
}
