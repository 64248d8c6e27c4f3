package requests;

import app.auth2.AuthToken;

import z1.Alias;

/** Request for the cheque images of a transaction or an approval item. */
public class CheckImagesRequest {
    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("Id")
    private String id;
    @Alias("Source")
    private String source;

    public CheckImagesRequest(String id, String source, String token) {
        this.id = id;
        this.source = source;
        this.authToken = new AuthToken(token);
    }
}
