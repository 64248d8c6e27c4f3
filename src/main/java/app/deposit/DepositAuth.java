package app.deposit;

import app.auth2.AuthToken;

import z1.Alias;

public class DepositAuth {
    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("DepositId")
    private String depositId;

    public DepositAuth(String depositId, String token) {
        this.depositId = depositId;
        this.authToken = new AuthToken(token);
    }
}
