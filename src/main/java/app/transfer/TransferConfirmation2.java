/*
 * Result of submitting a transfer: a confirmation number, a date, a message, an optional challenge
 * and the response code. getStatus turns the response code into a ResponseStatus. The constructor
 * sets only the response code, so the other fields stay null unless they are filled from JSON.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import response.ResponseStatus;
import app.challenge.Challenge;

public class TransferConfirmation2 {
    @SerializedName("Challenge")
    private Challenge challenge;
    @SerializedName("ConfirmationNumber")
    private String confirmationNumber;
    @SerializedName("Date")
    private String date;
    @SerializedName("Message")
    private String message;
    @SerializedName("ResponseCode")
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

    /**
     * Finds the status by matching the raw response code string against the ResponseStatus
     * descriptions.
     */
    public ResponseStatus getStatus() {
        return ResponseStatus.findByDescription(this.responseCode);
    }
}
