package api.accounts;

import java.util.List;

import z1.Alias;
import app.auth2.AuthToken;

public class AccountListRequest {
    @Alias("Criteria")
    private List<String> criteria = null;
    @Alias("AuthToken")
    private AuthToken authTokenWithSessionId;
    @Alias("Expand")
    private String expand;
    @Alias("Filter")
    private String filter;
    @Alias("Page")
    private int page;
    @Alias("PageSize")
    private int pageSize;

    public AccountListRequest(int page, int pageSize, String filter, String expand, String authToken) {
        this.page = page;
        this.pageSize = pageSize;
        this.filter = filter;
        this.expand = expand;
        this.authTokenWithSessionId = new AuthToken(authToken);
    }

    public AccountListRequest(int page, int pageSize, String filter, List<String> criteria, String expand, String authToken) {
        this(page, pageSize, filter, expand, authToken);
        if (criteria != null) {
            this.criteria = criteria;
        }
    }
}
