package parsers;

import app.approval.ApprovalDetailsWrapper;
import app.approval.ApprovalEvent;
import app.network.BaseProvider;
import app.strings.ConfigEntry;

/**
 * Turns an approvals response into the message to show, or null when it succeeded.
 */
public class ApprovalErrorParser {

    public static final String SUCCESS = "Success";

    public static ConfigEntry parseError(BaseProvider<?> event) {
        Object data = event.getData();
        String code = null;
        if (data instanceof ApprovalEvent) {
            code = ((ApprovalEvent) data).getResponseCode();
        } else if (data instanceof ApprovalDetailsWrapper && ((ApprovalDetailsWrapper) data).getApprovalDetailsResponse() != null) {
            code = ((ApprovalDetailsWrapper) data).getApprovalDetailsResponse().getResponseCode();
        }
        if (!event.isSuccessful() || data == null) {
            return event.buildRequest();
        }
        if (SUCCESS.equals(code)) {
            return null;
        }
        ConfigEntry result = event.buildRequest();
        result.third = code;
        return result;
    }
}
