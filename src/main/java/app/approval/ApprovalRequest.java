package app.approval;

import app.auth2.AuthToken;
import z1.Alias;

public class ApprovalRequest {

    @Alias("Category")
    private String category;

    @Alias("Id")
    private String approvalId;

    @Alias("AuthToken")
    private AuthToken authTokenWithSessionId;

    public ApprovalRequest(String category, String approvalId, String sessionId) {
        this.category = category;
        this.approvalId = approvalId;
        this.authTokenWithSessionId = new AuthToken(sessionId);
    }
}
