package app.approval;

import model.JsonEntity;
import app.auth2.AuthToken;
import z1.Alias;

public class CategoryApprovalRequest extends JsonEntity {
	@Alias("Category")
	private String mCategory;

	@Alias("Id")
	private String mId;

	@Alias("AuthToken")
	private AuthToken mAuthToken;

	public CategoryApprovalRequest(String category,
								   String approvalId,
								   String sessionId) {
		mCategory = category;
		mId = approvalId;
		mAuthToken = new AuthToken(sessionId);
	}
}
