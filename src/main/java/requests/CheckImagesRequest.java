package requests;

import app.auth2.AuthToken;

import com.google.gson.annotations.SerializedName;

/** Request for the cheque images of a transaction or an approval item. */
public class CheckImagesRequest {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("Id")
    private String id;
    @SerializedName("Source")
    private String source;

    public CheckImagesRequest(String id, String source, String token) {
        this.id = id;
        this.source = source;
        this.authToken = new AuthToken(token);
    }
}
