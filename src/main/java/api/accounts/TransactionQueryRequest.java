package api.accounts;

import com.google.gson.annotations.SerializedName;
import app.auth2.AuthToken;

public class TransactionQueryRequest {
    @SerializedName("AccountId")
    private String accountId;
    @SerializedName("AuthToken")
    private AuthToken authTokenWithSessionId;
    @SerializedName("Filter")
    private String filter;
    @SerializedName("Page")
    private int page;
    @SerializedName("PageSize")
    private int pageSize;

    public TransactionQueryRequest(String accountId, String filter, int page, int pageSize, String authToken) {
        this.accountId = accountId;
        this.filter = filter;
        this.page = page;
        this.pageSize = pageSize;
        this.authTokenWithSessionId = new AuthToken(authToken);
    }
}
