/*
 * Holds one page of a decoded account list reply, read through getters: the accounts, a more-pages
 * flag and a response code.
 */
package api.accounts;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AccountListResponse {
    @SerializedName("Accounts")
    private List<Account> accounts;
    @SerializedName("HasMore")
    private Boolean hasMore;
    @SerializedName("ResponseCode")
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

    /**
     * Boxed Boolean: it is null when the reply carried no HasMore value, so unboxing it directly
     * can throw.
     */
    public Boolean getHasMore() {
        return this.hasMore;
    }

    public String getResponseCode() {
        return this.responseCode;
    }
}
