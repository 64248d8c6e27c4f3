/*
 * Gson envelope whose only field receives the object under the ApprovalDetails key;
 * getApprovalDetailsResponse returns null if that key was absent.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ApprovalDetailsWrapper {
    @SerializedName("ApprovalDetails")
    private ApprovalDetails approvalDetailsResponse;

    public ApprovalDetails getApprovalDetailsResponse() {
        return approvalDetailsResponse;
    }

    public void setApprovalDetailsResponse(ApprovalDetails value) {
        this.approvalDetailsResponse = value;
    }
}
