package app.transfer;

import z1.Alias;
import response.ResponseStatus;
import app.challenge.Challenge;

public class TransferConfirmation2 {
    @Alias("Challenge")
    private Challenge challenge;
    @Alias("ConfirmationNumber")
    private String confirmationNumber;
    @Alias("Date")
    private String date;
    @Alias("Message")
    private String message;
    @Alias("ResponseCode")
    private String responseCode;

    public TransferConfirmation2(String str) {
        this.responseCode = str;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public Challenge getChallenge() {
        return this.challenge;
    }

    public String getConfirmationNumber() {
        return this.confirmationNumber;
    }

    public String getDate() {
        return this.date;
    }

    public String getMessage() {
        return this.message;
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.findByDescription(this.responseCode);
    }
}
