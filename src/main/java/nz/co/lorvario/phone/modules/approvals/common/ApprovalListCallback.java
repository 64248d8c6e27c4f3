package nz.co.lorvario.phone.modules.approvals.common;

import java.util.List;

import app.approval.ApprovalEvent;
import app.approval.ApprovalReturnReasonInfo;
import app.strings.ConfigEntry;

public interface ApprovalListCallback
{
    /**
     * Called when a request has been finished processing and approval lists are provided.
     * 
     * @param lists
     *            the lists of pending approvals
     * @param reasons
     *            the return reasons for the approvals
     */
    void onListsLoaded(List<app.approval.ConfigEntry> lists, List<ApprovalReturnReasonInfo> reasons);

    /**
     * Called when an approval action has been finished processing and new approval lists are provided.
     * 
     * @param approval
     *            the details of the approval that was processed
     */
    void onResult(ApprovalEvent approval);

    /**
     * Called when a request has returned an error message to display to the user.
     * 
     * @param data
     *            the message to display to the user
     */
    void onError(ConfigEntry data);

    void onApprovalSelected(ConfigEntry data);

    /**
     * Called when the user has changed the selected approval in the details view.
     * 
     * @param approvalCount
     *            the total number of pending approvals.
     */
    void onPositionChanged(int approvalCount);

    /**
     * Refreshes the details view.
     */
    void onRefresh();

}// end interface ApprovalListCallback
