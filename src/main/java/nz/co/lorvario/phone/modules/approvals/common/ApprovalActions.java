package nz.co.lorvario.phone.modules.approvals.common;

import app.tasks.ImageTask;
import app.tasks.MessageTask;

public interface ApprovalActions
{

    void onApprovalEvent(MessageTask event);

    /**
     * Attempts to approve or reject approvals.
     * 
     * @param status
     *            true if the approval should occur; false if the rejection should occur
     * @param docType
     *            the value of the document type field  
     * @param tab
     *            the entry which the user has clicked on
     * @param comment
     *            the user's comment on the approval or rejection
     * @param errorMessage
     *            the error message
     * @param sessionID
     *            session value for the action that is going to take place
     */
    void submitApproval(Boolean status, String docType, String tab, String comment, String errorMessage, String sessionID);

    void onReasonSelected(String reason, String codeInt, String codeExt);

    /**
     * Called with the provided image task event.
     * @param event
     *              the image task event
     */
    void onEvent(ImageTask event);

}// end interface ApprovalActions
