/*
 * Request body naming an approval by category and id with an AuthToken from the session id. It
 * uses the same keys as ApprovalRequest but extends JsonEntity.
 */
package app.approval;

import model.JsonEntity;
import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class CategoryApprovalRequest extends JsonEntity {
	@SerializedName("Category")
	private String mCategory;

	@SerializedName("Id")
	private String mId;

	@SerializedName("AuthToken")
	private AuthToken mAuthToken;

	public CategoryApprovalRequest(String category,
								   String approvalId,
								   String sessionId) {
		mCategory = category;
		mId = approvalId;
		mAuthToken = new AuthToken(sessionId);
	}
}
