/*
 * Creates Requests from a string map and AuthMode, or applies a name to one.
 */
package app.config2;

import java.util.Map;

public interface ResultFactory {
    Request applyName(Request request, String str);

    Request create(Map<String, String> map, AuthMode authMode);
}
