package app.transfer;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class InternalTransferRequest extends JsonEntity {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("InternalTransfer")
    private TransferRequest internalTransfer;
    @SerializedName("InternalTransferTemplateId")
    private String mInternalTransferTemplateId;

    /**
     * The first argument becomes the template id and the last is wrapped as the auth token. The
     * six in between go, in order, to the TransferRequest constructor.
     */
    public InternalTransferRequest(String str, String str2, String str3, String str4, Double d, String str5, String str6, String str7) {
        this.mInternalTransferTemplateId = str;
        this.authToken = new AuthToken(str7);
        // The transfer details are nested under the InternalTransfer key, beside the token and the
        // template id.
        this.internalTransfer = new TransferRequest(str2, str3, str4, d, str5, str6);
    }
}
