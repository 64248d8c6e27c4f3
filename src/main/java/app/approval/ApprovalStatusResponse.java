package app.approval;

import model.JsonEntity;
import app.auth2.AuthToken;
import z1.Alias;

public class ApprovalStatusResponse extends JsonEntity {

    @Alias("IsApproved")
    private Boolean mIsApproved;

    @Alias("Category")
    private String mCategory;

    @Alias("Id")
    private String mAppovalId;

    @Alias("ApprovalType")
    private String mAppovalType;

    @Alias("ReturnCode")
    private String mReturnCode;

    @Alias("AuthToken")
    private AuthToken authToken;

    public ApprovalStatusResponse(Boolean isApproved, String category, String approvalId,
                                  String approvalType, String returnCode, String sessionId) {
        mIsApproved = isApproved;
        mCategory = category;
        mAppovalId = approvalId;
        mAppovalType = approvalType;
        mReturnCode = returnCode;
        this.authToken = new AuthToken(sessionId);
    }
}
