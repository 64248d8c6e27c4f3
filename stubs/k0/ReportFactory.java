package k0;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.config2.ConnectionListener;

/**
 * Stand-in for the analytics agent's crash report builder (outside code): the exception class is the title, its
 * message the summary, and the printed stack trace (causes included) the stack trace.
 */
public class ReportFactory {

    public Builder createBuilder(Throwable error, ConnectionListener mode) {
        return new Builder(error);
    }

    public static final class Builder {
        private final Throwable error;

        Builder(Throwable error) {
            this.error = error;
        }

        public ReportData build() {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            return new ReportData(trace.toString(), error.getClass().getName(), String.valueOf(error.getMessage()));
        }
    }
}
