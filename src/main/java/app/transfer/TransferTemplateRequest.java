/*
 * Request body asking for one internal transfer template by id, with an auth token built from the
 * second argument.
 */
package app.transfer;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class TransferTemplateRequest extends JsonEntity {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("InternalTransferTemplateId")
    private String mInternalTransferTemplateId;

    public TransferTemplateRequest(String str, String str2) {
        this.mInternalTransferTemplateId = str;
        this.authToken = new AuthToken(str2);
    }
}
