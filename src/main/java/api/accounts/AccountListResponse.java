package api.accounts;

import java.util.List;

import z1.Alias;

public class AccountListResponse {
    @Alias("Accounts")
    private List<Account> accounts;
    @Alias("HasMore")
    private Boolean hasMore;
    @Alias("ResponseCode")
    private String responseCode;

    @Deprecated
    public AccountListResponse(List<Account> accounts, Boolean hasMore, String responseCode) {
        this.accounts = accounts;
        this.hasMore = hasMore;
        this.responseCode = responseCode;
    }

    public List<Account> getAccounts() {
        return this.accounts;
    }

    public Boolean getHasMore() {
        return this.hasMore;
    }

    public String getResponseCode() {
        return this.responseCode;
    }
}
