package bridge;

import java.util.List;

import app.approval.ApprovalRequest;
import app.approval.ApprovalStatusResponse;
import app.approval.AuthRequest;
import app.approval.CategoryApprovalRequest;
import app.approval.PagedRequest;
import app.auth2.AuthToken;
import app.network.ApiClient;
import app.network.Dispatcher;
import provision.Managed;
import com.google.gson.annotations.SerializedName;

/**
 * The approvals calls; each answer is posted on the event bus as the ApprovalApi method's binder.
 */
@Managed
public class EventBridge {

    /** Pending approvals count (AccountTask). */
    public void sendNotice(String sessionId) {
        final AuthRequest request = new AuthRequest(sessionId);
        ApiClient.launch(ApprovalApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ApprovalApi) api).getApprovalCount(request);
            }
        });
    }

    /** The approvals and releases by category (SecurityTask). */
    public void sendPage(int page, int pageSize, String sessionId) {
        final PagedRequest request = new PagedRequest(page, pageSize, sessionId);
        ApiClient.launch(ApprovalApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ApprovalApi) api).getApprovals(request);
            }
        });
    }

    /** The details of one approval (ImageTask). */
    public void sendRequest(String category, String id, String sessionId) {
        final ApprovalRequest request = new ApprovalRequest(category, id, sessionId);
        ApiClient.launch(ApprovalApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ApprovalApi) api).getApprovalDetails(request);
            }
        });
    }

    /** Approve, decline, release, pay or return one approval (MessageTask). */
    public void sendReport(Boolean approved, String category, String id, String approvalType, String returnCode,
                           String sessionId) {
        final ApprovalStatusResponse request = new ApprovalStatusResponse(approved, category, id, approvalType,
                returnCode, sessionId);
        ApiClient.launch(ApprovalApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ApprovalApi) api).manageApproval(request);
            }
        });
    }

    /** Approve or decline several approvals of one category (MessageTask). */
    public void sendBatch(boolean approved, String category, List<String> ids, String comment, String returnCode,
                          String sessionId) {
        final BatchApprovalRequest request = new BatchApprovalRequest(approved, category, ids, comment, returnCode,
                sessionId);
        ApiClient.launch(ApprovalApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ApprovalApi) api).manageApprovals(request);
            }
        });
    }

    /** Releases an approval left without an action (ConfigTask). */
    public void sendState(String category, String id, String sessionId, boolean retry) {
        final CategoryApprovalRequest request = new CategoryApprovalRequest(category, id, sessionId);
        ApiClient.launch(ApprovalApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ApprovalApi) api).unlockApproval(request);
            }
        });
    }

    public static class BatchApprovalRequest {
        @SerializedName("IsApproved")
        private boolean approved;
        @SerializedName("Category")
        private String category;
        @SerializedName("Ids")
        private List<String> ids;
        @SerializedName("Comment")
        private String comment;
        @SerializedName("ReturnCode")
        private String returnCode;
        @SerializedName("AuthToken")
        private AuthToken authToken;

        public BatchApprovalRequest(boolean approved, String category, List<String> ids, String comment,
                                    String returnCode, String sessionId) {
            this.approved = approved;
            this.category = category;
            this.ids = ids;
            this.comment = comment;
            this.returnCode = returnCode;
            this.authToken = new AuthToken(sessionId);
        }
    }
}
