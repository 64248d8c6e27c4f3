package app.approval;

import model.JsonEntity;
import app.auth2.AuthToken;
import z1.Alias;

public class AuthRequest extends JsonEntity {
    @Alias("AuthToken")
    private AuthToken authToken;

    public AuthRequest(String sessionId) {
        this.authToken = new AuthToken(sessionId);
    }
}
