package k0;

/** Stand-in for the analytics agent's crash description (outside code): stack trace, title, summary, technology. */
public final class ReportData {

    public enum Protocol {
        JAVA("java");

        private final String value;

        Protocol(String value) {
            this.value = value;
        }

        public String getProtocolValue() {
            return value;
        }
    }

    private final String stackTrace;
    private final String title;
    private final String summary;

    ReportData(String stackTrace, String title, String summary) {
        this.stackTrace = stackTrace;
        this.title = title;
        this.summary = summary;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Protocol getProtocol() {
        return Protocol.JAVA;
    }
}
