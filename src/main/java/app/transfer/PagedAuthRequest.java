package app.transfer;

import app.auth2.AuthToken;
import z1.Alias;
import model.JsonEntity;

public class PagedAuthRequest extends JsonEntity {
    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("Page")
    private int mPage;
    @Alias("PageSize")
    private int mPageSize;

    public PagedAuthRequest(int i, int i2, String str) {
        this.mPage = i;
        this.mPageSize = i2;
        this.authToken = new AuthToken(str);
    }
}
