/*
 * Paging request body with page number, page size and an AuthToken from the session id. Values are
 * not checked, so zero or negative numbers are sent as given.
 */
package app.approval;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class PagedRequest {

	@SerializedName("Page")
	private int page;
	
	@SerializedName("PageSize")
	private int pageSize;
	
	@SerializedName("AuthToken")
	private AuthToken authTokenWithSessionId;

	public PagedRequest(int page, int pageSize, String sessionId) {
		this.page = page;
		this.pageSize = pageSize;
		this.authTokenWithSessionId = new AuthToken(sessionId);
	}
	
}
