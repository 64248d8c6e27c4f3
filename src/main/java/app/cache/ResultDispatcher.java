package app.cache;

import app.net.Connection;
import app.timing.TimingPhase;
import app.trace.Trace;

public class ResultDispatcher {
    public final ErrorLogger logger = new ErrorLogger();

    /**
     * Logs the result and closes its connection when it is not open.
     * @param resource the result to dispatch
     */
    public void dispatch(Trace<TimingPhase> resource) {
        logger.logError(resource);
        Connection connection = resource.getConnection();
        if (connection != null && !connection.isOpen()) {
            connection.close();
        }
    }
}
