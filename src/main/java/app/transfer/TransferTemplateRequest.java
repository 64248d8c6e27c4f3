package app.transfer;

import app.auth2.AuthToken;
import z1.Alias;
import model.JsonEntity;

public class TransferTemplateRequest extends JsonEntity {
    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("InternalTransferTemplateId")
    private String mInternalTransferTemplateId;

    public TransferTemplateRequest(String str, String str2) {
        this.mInternalTransferTemplateId = str;
        this.authToken = new AuthToken(str2);
    }
}
