/*
 * Request body carrying only an AuthToken built from the given session id, under the AuthToken
 * key.
 */
package app.approval;

import model.JsonEntity;
import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class AuthRequest extends JsonEntity {
    @SerializedName("AuthToken")
    private AuthToken authToken;

    public AuthRequest(String sessionId) {
        this.authToken = new AuthToken(sessionId);
    }
}
