package app.transfer;

import z1.Alias;

public class TransferConfirmation{

    @Alias(value = "Status")
    private String mStatus;

    @Alias(value = "TemplateName")
    private String  mTemplateName;

    @Alias(value = "ConfirmationNumber")
    private String mConfirmationNumber;

    public String getConfirmationNumber() {
        return mConfirmationNumber;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTemplateName() {
        return mTemplateName;
    }
}
