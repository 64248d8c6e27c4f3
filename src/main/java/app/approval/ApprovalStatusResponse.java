/*
 * Assembled from caller-supplied values plus an AuthToken wrapping the session id. With no
 * getters, its private fields are read by Gson when it is serialized, using the annotated keys.
 */
package app.approval;

import model.JsonEntity;
import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class ApprovalStatusResponse extends JsonEntity {

    /**
     * Boxed Boolean, so a null argument stays null rather than becoming false.
     */
    @SerializedName("IsApproved")
    private Boolean mIsApproved;

    @SerializedName("Category")
    private String mCategory;

    @SerializedName("Id")
    private String mAppovalId;

    @SerializedName("ApprovalType")
    private String mAppovalType;

    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("AuthToken")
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
