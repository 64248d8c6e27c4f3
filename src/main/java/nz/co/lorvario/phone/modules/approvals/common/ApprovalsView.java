/*
 * Display operations for an approvals screen: outcome and confirmation screens, lists and empty
 * state, filters, entry details and selection, submit results, and messages given as text or as
 * resource ids.
 */
package nz.co.lorvario.phone.modules.approvals.common;

import java.util.Map;

import app.approval.ApprovalEntry;
import app.tasks.MessageTask;

public interface ApprovalsView {

    void showSuccess();

    void showDetails();

    void showConfirmation(boolean state, String message);

    void showApprovals();

    void showEmptyState();

    void showSubmitResult(MessageTask event);

    void showFilters(Map<String, Object> filters);

    void showItemDetails(ApprovalEntry entry);

    void handleApprovalSelection(ApprovalEntry entry, boolean selected, boolean isButton);

    void handleMultipleItemSelection();

    void showFailure(String message);

    void showMessage(int resource);
}
