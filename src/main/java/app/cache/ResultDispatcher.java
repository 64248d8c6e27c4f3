package app.cache;

import app.net.Connection;
import response.Response;
import result.Result;

public class ResultDispatcher {
    public final ErrorLogger logger = new ErrorLogger();

    /**
     * Logs the result and closes its connection when it is not open.
     * @param resource the result to dispatch
     */
    public void dispatch(Result<Response> resource) {
        logger.logError(resource);
        Connection connection = resource.getConnection();
        if (connection != null && !connection.isOpen()) {
            connection.close();
        }
    }
}
