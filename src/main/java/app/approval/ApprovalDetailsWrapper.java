package app.approval;

import z1.Alias;

public class ApprovalDetailsWrapper {
    @Alias("ApprovalDetails")
    private ApprovalDetails approvalDetailsResponse;

    public ApprovalDetails getApprovalDetailsResponse() {
        return approvalDetailsResponse;
    }

    public void setApprovalDetailsResponse(ApprovalDetails value) {
        this.approvalDetailsResponse = value;
    }
}
