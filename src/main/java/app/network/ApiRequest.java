/*
 * Contract for a request: run the call, add headers, and carry a cancel flag.
 */
package app.network;

import java.util.HashMap;

public interface ApiRequest {
    void execute();

    void setHeaders(HashMap<String, String> headers);

    void setCancelled(boolean canceled);

    boolean isCancelled();
}
