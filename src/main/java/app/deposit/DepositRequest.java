package app.deposit;

import app.auth2.AuthToken;

import z1.Alias;

public class DepositRequest {
    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("Deposit")
    private DepositRecord deposit;

    public DepositRequest(DepositRecord deposit, String token) {
        this.deposit = deposit;
        this.authToken = new AuthToken(token);
    }
}
