package bridge;

import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.approval.ApprovalRequest;
import app.approval.ApprovalStatusResponse;
import app.approval.AuthRequest;
import app.approval.CategoryApprovalRequest;
import app.approval.PagedRequest;
import app.tasks.AccountTask;
import app.tasks.ConfigTask;
import app.tasks.ImageTask;
import app.tasks.MessageTask;
import app.tasks.SecurityTask;

/**
 * The approvals service of the bank (business banking).
 */
public interface ApprovalApi {

    String approvalCountPath = "/v1/approvals/GetApprovalCount";
    String approvalsPath = "/v1/approvals/GetApprovals";
    String approvalDetailsPath = "/v1/approvals/GetApprovalDetails";
    String manageApprovalPath = "/v1/approvals/ManageApproval";
    String manageApprovalsPath = "/v1/approvals/ManageApprovals";
    String unlockApprovalPath = "/v1/approvals/UnlockApproval";

    @MethodTitle(approvalCountPath)
    @MethodBinder(AccountTask.class)
    void getApprovalCount(@ParameterMarker AuthRequest request);

    @MethodTitle(approvalsPath)
    @MethodBinder(SecurityTask.class)
    void getApprovals(@ParameterMarker PagedRequest request);

    @MethodTitle(approvalDetailsPath)
    @MethodBinder(ImageTask.class)
    void getApprovalDetails(@ParameterMarker ApprovalRequest request);

    @MethodTitle(manageApprovalPath)
    @MethodBinder(MessageTask.class)
    void manageApproval(@ParameterMarker ApprovalStatusResponse request);

    @MethodTitle(manageApprovalsPath)
    @MethodBinder(MessageTask.class)
    void manageApprovals(@ParameterMarker EventBridge.BatchApprovalRequest request);

    @MethodTitle(unlockApprovalPath)
    @MethodBinder(ConfigTask.class)
    void unlockApproval(@ParameterMarker CategoryApprovalRequest request);
}
