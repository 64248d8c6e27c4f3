/*
 * Lets AuthManager report its fingerprint enabled state and failed-response JSON bodies.
 */
package app.auth4;

import org.json.JSONObject;

public interface AuthCallback
{
    void onToggled(boolean enabled);
    void onResponse(JSONObject data);
}
