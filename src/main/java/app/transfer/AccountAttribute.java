package app.transfer;

import z1.Alias;

public class AccountAttribute {

    @Alias("AccountNumber")
    private String mAccountNumber;

    @Alias("DisplayName")
    private String mDisplayName;

    public AccountAttribute(String inAccountNumber) {
        this.mAccountNumber = inAccountNumber;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
