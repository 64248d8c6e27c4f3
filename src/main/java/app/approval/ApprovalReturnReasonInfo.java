/*
 * Unannotated counterpart of ApprovalReturnReason that is built by its constructor and attached to
 * an ApprovalEntry; both values are fixed once constructed.
 */
package app.approval;

public class ApprovalReturnReasonInfo {

    private String returnCode;

    private String returnReasonDescription;

    public ApprovalReturnReasonInfo(String returnCode, String returnReasonDescription) {
        this.returnCode = returnCode;
        this.returnReasonDescription = returnReasonDescription;
    }

    public String getReturnCode() { return returnCode; }

    public String getReturnReasonDescription() {
        return returnReasonDescription;
    }
}
