/*
 * Builds the JSON body for a paged account list call: Gson writes each field under its capitalized
 * key, and the raw token string is wrapped in an AuthToken. The longer constructor runs the
 * shorter one first, then adds criteria.
 */
package api.accounts;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.auth2.AuthToken;

public class AccountListRequest {
    @SerializedName("Criteria")
    private List<String> criteria = null;
    @SerializedName("AuthToken")
    private AuthToken authTokenWithSessionId;
    @SerializedName("Expand")
    private String expand;
    @SerializedName("Filter")
    private String filter;
    @SerializedName("Page")
    private int page;
    @SerializedName("PageSize")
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
        // A null criteria argument leaves the field at its null default, the same state the
        // five-argument constructor produces.
        if (criteria != null) {
            this.criteria = criteria;
        }
    }
}
