package app.deposit;

import app.auth2.AuthToken;

import z1.Alias;

public class DepositSubmission {

    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("Deposit")
    private DepositRecord deposit;
    @Alias("FrontImageData")
    private String frontImageData;
    @Alias("RearImageData")
    private String rearImageData;
    @Alias("FrontImageId")
    private String frontImageId;
    @Alias("RearImageId")
    private String rearImageId;

    public DepositSubmission(DepositRecord record, String token) {
        this.deposit = record;
        this.frontImageId = record.getFrontImageId();
        this.rearImageId = record.getRearImageId();
        this.authToken = new AuthToken(token);
    }
}
