package api.accounts;

import z1.Alias;
import app.auth2.AuthToken;

public class TransactionQueryRequest {
    @Alias("AccountId")
    private String accountId;
    @Alias("AuthToken")
    private AuthToken authTokenWithSessionId;
    @Alias("Filter")
    private String filter;
    @Alias("Page")
    private int page;
    @Alias("PageSize")
    private int pageSize;

    public TransactionQueryRequest(String accountId, String filter, int page, int pageSize, String authToken) {
        this.accountId = accountId;
        this.filter = filter;
        this.page = page;
        this.pageSize = pageSize;
        this.authTokenWithSessionId = new AuthToken(authToken);
    }
}
