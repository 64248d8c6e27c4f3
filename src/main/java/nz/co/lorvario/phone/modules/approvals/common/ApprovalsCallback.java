/*
 * Contract for showing an error message and attaching a SecurityTask listener.
 */
package nz.co.lorvario.phone.modules.approvals.common;

import app.tasks.SecurityTask;

public interface ApprovalsCallback {

    void showError(String message);

    void setListener(SecurityTask listener);

}
