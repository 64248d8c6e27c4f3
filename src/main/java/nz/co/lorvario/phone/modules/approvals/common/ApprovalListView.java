package nz.co.lorvario.phone.modules.approvals.common;

import java.util.HashMap;
import java.util.List;

import app.approval.ApprovalEntry;
import app.approval.ApprovalEvent;
import app.approval.CategoryGroup;
import app.strings.ConfigEntry;

public interface ApprovalListView
{

    /**
     * Performs any visual actions required when the approval list is in 
     * multiple selection mode.
     */
    void onSelectionModeEntered();
    
    /**
     * Performs any visual actions required when the approval list 
     * leaves multiple selection mode.
     */
    void onSelectionCleared();
    
    /**
     * Performs any visual actions related to an item from the list 
     * being selected. The position indicates the position of the item 
     * in the list.  
     * 
     * @param position
     *            the position of the selected item in the list
     */
    void selectItem(int position);

    /**
     * Opens the approval indicated by the provided position.
     *
     * @param position
     *            the position of the approval in the list
     */
    void openItemAt(int position);

    /**
     * Opens the provided screen
     * 
     * @param data
     *            the data which should be passed to the screen
     * @param screenClass
     *            the class of the screen relating to the selected approval
     */
    void navigateTo(HashMap<String, Object> data, Class screenClass);
    
    /**
     * Displays a message to the user based on the message entry provided. 
     * 
     * @param message
     *            the ConfigEntry of a message
     */
    void showMessage(ConfigEntry message);
    
    /**
     * Updates the view with details of the approval provided.
     * 
     * @param details
     *            the details to use to update the view
     */
    void showApproval(CategoryGroup details);

    /**
     * Shows the result of a submitted approval action.
     * 
     * @param approval
     *            the returned approval event
     * @param details
     *            the current approval category
     * @param selectedItems
     *            the approvals that were submitted
     */
    void showResult(ApprovalEvent approval, CategoryGroup details, List<ApprovalEntry> selectedItems);

    /**
     * Displays the category and item type selected by the user.
     * 
     * @param category
     *            the approvals category
     * @param type
     *            the type of item being approved
     */
    void showDetails(String category, String type);
    
    /**
     * Starts the confirmation flow for the selected approvals.
     */
    void approveSelected();
    
    /**
     * Allows the list view be refreshed. 
     */
    void refresh();
    
    /**
     * Based on the submit enabled flag, enables/disables the 
     * submit button of the approval list screen.
     * 
     * @param enabled
     *            true if the submit button should be enabled; otherwise false 
     */
    void setSubmitEnabled(boolean enabled);

    /**
     * Starts a submission process for a reason entered by the user.
     * 
     * @param approvals
     *            a list of approvals that should be submitted
     * @param reason
     *            the reason entered by the user
     */
    void submitReturnReason(List<ApprovalEntry> approvals, String reason);

    /**
     * Shows or hides the progress state of the screen.
     * 
     * @param isLoading
     *            the loading flag passed on by the presenter
     */
    void showProgress(boolean isLoading);
}// end interface ApprovalListView
