/*
 * Request body asking for one page of results: the page number, the page size and an auth token
 * built from the given string.
 */
package app.transfer;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class PagedAuthRequest extends JsonEntity {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("Page")
    private int mPage;
    @SerializedName("PageSize")
    private int mPageSize;

    public PagedAuthRequest(int i, int i2, String str) {
        this.mPage = i;
        this.mPageSize = i2;
        this.authToken = new AuthToken(str);
    }
}
