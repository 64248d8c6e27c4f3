/*
 * Outgoing request body naming one approval by category and id, with the session id wrapped in an
 * AuthToken. It has no getters, so Gson reads its private fields when serializing.
 */
package app.approval;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class ApprovalRequest {

    @SerializedName("Category")
    private String category;

    @SerializedName("Id")
    private String approvalId;

    @SerializedName("AuthToken")
    private AuthToken authTokenWithSessionId;

    public ApprovalRequest(String category, String approvalId, String sessionId) {
        this.category = category;
        this.approvalId = approvalId;
        this.authTokenWithSessionId = new AuthToken(sessionId);
    }
}
