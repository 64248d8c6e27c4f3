package app.approval;

import app.auth2.AuthToken;
import z1.Alias;

public class PagedRequest {

	@Alias("Page")
	private int page;
	
	@Alias("PageSize")
	private int pageSize;
	
	@Alias("AuthToken")
	private AuthToken authTokenWithSessionId;

	public PagedRequest(int page, int pageSize, String sessionId) {
		this.page = page;
		this.pageSize = pageSize;
		this.authTokenWithSessionId = new AuthToken(sessionId);
	}
	
}
