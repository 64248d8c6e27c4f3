package app.deposit;

import app.auth2.AuthToken;

import com.google.gson.annotations.SerializedName;

public class DepositAuth {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("DepositId")
    private String depositId;

    public DepositAuth(String depositId, String token) {
        this.depositId = depositId;
        this.authToken = new AuthToken(token);
    }
}
