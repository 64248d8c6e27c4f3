/*
 * Request body that sends a DepositRecord together with an AuthToken built from the given token
 * string; the record is held by reference, not copied.
 */
package app.deposit;

import app.auth2.AuthToken;

import com.google.gson.annotations.SerializedName;

public class DepositRequest {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("Deposit")
    private DepositRecord deposit;

    public DepositRequest(DepositRecord deposit, String token) {
        this.deposit = deposit;
        this.authToken = new AuthToken(token);
    }
}
