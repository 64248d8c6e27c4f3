/*
 * Gson model of one return reason within ApprovalDetails, exposing ReturnCode and
 * ReturnReasonDescription read-only.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ApprovalReturnReason {

    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("ReturnReasonDescription")
    private String returnReasonDescription;

    public String getReturnCode() { return returnCode; }

    public String getReturnReasonDescription() {
        return returnReasonDescription;
    }
}
