package nz.co.lorvario.phone.modules.approvals.common;

import app.approval.CategorizedSummary;
import app.strings.ConfigEntry;

public interface ApprovalDetailsListener
{
    /**
     * Called when a request has been finished processing and approval details are provided.
     * @param details the details of the pending approval(s)
     */
    void onDetailsLoaded(CategorizedSummary details);
    
    /**
     * Called with a message entry for the selected approval.
     * @param data the message entry
     */
    void onApprovalSelected(ConfigEntry data);

    /**
     * Called when the user has changed the selected approval in the details view.
     * @param approvalCount the total number of pending approvals.
     */
    void onPositionChanged(int approvalCount);
    
    /**
     * Refreshes the details view.
     */
    void onRefresh();
}
