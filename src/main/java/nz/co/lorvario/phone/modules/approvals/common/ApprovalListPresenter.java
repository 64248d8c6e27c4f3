/*
 * Keeps the selection state of an approval list screen and turns user actions into calls on an
 * ApprovalListView and a batch request on the EventBridge service. showFilters must first supply
 * the category group and company, which later feed navigation, the header, the special-category
 * check and the batch submission. showApprovals switches selection mode on and showEmptyState
 * switches it off; while it is on, taps select rows instead of opening them, and
 * handleApprovalSelection keeps the selected list and the submit button in step. showConfirmation
 * sends the selected IDs, and showSubmitResult then reports either the result or a parsed error.
 */
package nz.co.lorvario.phone.modules.approvals.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridge.EventBridge;

import app.approval.ApprovalCompany;
import app.approval.ApprovalEntry;
import app.approval.ApprovalEvent;
import app.approval.CategoryGroup;
import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import parsers.ApprovalErrorParser;
import app.strings.StringDecoder;
import app.settings.ValueCache;
import app.strings.ConfigEntry;
import app.tasks.MessageTask;
import app.lifecycle.TextHelper;

import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalDetailsFragment;
import nz.co.lorvario.phone.modules.approvals.fragments.BulkApprovalDetailsFragment;

public class ApprovalListPresenter implements ApprovalsView
{
	/**
	 * Set by showApprovals and showEmptyState; showMessage reads it to choose between selecting
	 * and opening the tapped row.
	 */
	public boolean multipleMode;
	/**
	 * Null until showFilters receives an "approvalGroup" entry; isSpecialCategory,
	 * showConfirmation and showDetails read its category, so showFilters must run before them.
	 */
	public CategoryGroup currentApproval;
	public List<ApprovalEntry> selectedApprovals;
	public ApprovalListView view;
	public ApprovalCompany itemType;
	public EventBridge approvalService;
	
	/**
     * Instantiates a new presenter for an approval list.
     */
    public ApprovalListPresenter(ApprovalListView view)
    {
        this.view = view;
        this.multipleMode = false;
        this.selectedApprovals = new ArrayList<ApprovalEntry>();
        this.approvalService = ServiceLocator.getService(EventBridge.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showApprovals()
    {
        multipleMode = true;
        // A fresh list is made on entering selection mode, so nothing selected earlier carries
        // over.
        selectedApprovals = new ArrayList<ApprovalEntry>();
        view.onSelectionModeEntered();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void showEmptyState()
    {
        multipleMode = false;
        selectedApprovals.clear();
        view.onSelectionCleared();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void handleApprovalSelection(ApprovalEntry approval, boolean itemSelected, boolean selectionMode)
    {
        // The list can hold the same entry twice if it is selected twice; a deselection removes
        // only one matching occurrence.
        if (itemSelected)
        {
            selectedApprovals.add(approval);
        }
        else
        {
            selectedApprovals.remove(approval);
        }
        
        updateSubmitButton(selectionMode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showItemDetails(ApprovalEntry item)
    {
        HashMap<String, Object> navigationData;
        Class<?> screenClass;
        
        // Only the "ACHReview" category opens the bulk details screen; both branches build the
        // same map, so the target screen is the only difference.
        boolean isBulkApprovals = item.getCategory().equals("ACHReview");
        if (isBulkApprovals)
        {
            navigationData = new HashMap<String, Object>();
            navigationData.put("approval", item);
            navigationData.put("company", itemType);
            navigationData.put("approvalGroup", currentApproval);
            screenClass = BulkApprovalDetailsFragment.class;
        }
        else
        {
            navigationData = new HashMap<String, Object>();
            navigationData.put("approval", item);
            navigationData.put("company", itemType);
            navigationData.put("approvalGroup", currentApproval);
            screenClass = ApprovalDetailsFragment.class;
        }
        
        view.navigateTo(navigationData, screenClass);
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public void handleMultipleItemSelection()
    {
        boolean isASpecialCase = isSpecialCategory();
        // Only TransferReview and ACHReview groups start the confirmation flow; for any other
        // category the call has no effect.
        if (isASpecialCase && isCategoryValid())
        {
            view.approveSelected();
        }
    }

	public final boolean isCategoryValid()
    {
        // Upper-cases the cached document value and matches it against the pattern below as a
        // whole string.
        String category = ValueCache.fetchDocValue().toUpperCase();
        String validCategories = ".*";
        return category.matches(validCategories);
    }
	
	public final boolean isSpecialCategory()
    {
        return currentApproval.getCategory().equals("TransferReview") || currentApproval.getCategory().equals("ACHReview");
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public void showConfirmation(boolean confirmed, String comment)
    {
        view.showProgress(confirmed);
        
        List<String> entries = getSelectedIds();
        
        // The request carries the selected IDs in selection order, an empty error message and the
        // current session ID.
        approvalService.sendBatch(confirmed, currentApproval.getCategory(), entries, comment, "", ServiceLocator.getService(SessionProvider.class).getSessionId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSubmitResult(MessageTask event)
    {
        // The list is refreshed before the response is inspected, so it refreshes on success and
        // on failure alike.
        view.refresh();
        
        ApprovalEvent payload = (ApprovalEvent) event.getData();
        ConfigEntry errorMessage = ApprovalErrorParser.parseError(event);
        // A null parse result means success; the view then gets the payload together with the
        // group and the approvals that were submitted.
        if (errorMessage == null)
        {
            view.showResult(payload, currentApproval, selectedApprovals);
        }
        else
        {
            view.showMessage(errorMessage);
        }
    }
    
    public final List<String> getSelectedIds()
    {
        List<String> data = new ArrayList<String>();
        for (ApprovalEntry selectedApproval : selectedApprovals)
        {
            String id = selectedApproval.getID();
            data.add(id);
        }
        return data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSuccess()
    {
        view.showApproval(currentApproval);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showDetails()
    {
        view.showDetails(currentApproval.getCategory(), itemType.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showFilters(Map<String, Object> data)
    {
        String key = "approvalGroup";
        CategoryGroup category = (CategoryGroup)data.get(key);
        if (category != null)
        {
            this.currentApproval = category;
        }
        
        String itemTypeKey = "company";
        ApprovalCompany type = (ApprovalCompany)data.get(itemTypeKey);
        if (type != null)
        {
            this.itemType = type;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showFailure(String errorMessage)
    {
        view.submitReturnReason(selectedApprovals, errorMessage);
    }
    
    public final void updateSubmitButton(boolean selectionMode)
    {
        boolean enabled = true;
        // Example: with no selections the button is disabled; with two selections and
        // selectionMode false it is enabled; with selections and selectionMode true the button is
        // left as it was.
        if (selectedApprovals.isEmpty())
        {
            enabled = false;
            view.setSubmitEnabled(enabled);
        }
        else if (!selectionMode)
        {
            enabled = true;
            this.view.setSubmitEnabled(enabled);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessage(int position)
    {
        if (multipleMode)
        {
            view.selectItem(position);
        }
        else
        {
            view.openItemAt(position);
        }
    }
}// end class ApprovalListPresenter
