package app.approval;

import z1.Alias;

public class ApprovalReturnReason {

    @Alias("ReturnCode")
    private String returnCode;

    @Alias("ReturnReasonDescription")
    private String returnReasonDescription;

    public String getReturnCode() { return returnCode; }

    public String getReturnReasonDescription() {
        return returnReasonDescription;
    }
}
