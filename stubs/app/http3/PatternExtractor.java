package app.http3;

import java.util.List;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): the first value of a header.
 */
public class PatternExtractor {

    public String extractLimitedGroup(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
