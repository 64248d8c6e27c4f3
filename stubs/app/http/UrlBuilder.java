package app.http;

import java.util.List;

/** Stand-in for the analytics agent's beacon batch (outside code): the batch header and its event lines. */
public final class UrlBuilder {

    public final String payload;
    public final List<String> events;

    public UrlBuilder(String payload, List<String> events) {
        this.payload = payload;
        this.events = events;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(payload);
        for (String e : events) {
            sb.append('&').append(e);
        }
        return sb.toString();
    }
}
