/*
 * Holds an account number and a display name, read from JSON under AccountNumber and DisplayName;
 * the constructor sets only the number.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class AccountAttribute {

    @SerializedName("AccountNumber")
    private String mAccountNumber;

    @SerializedName("DisplayName")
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
