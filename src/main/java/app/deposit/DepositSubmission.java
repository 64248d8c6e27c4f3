/*
 * Upload body combining the deposit record, its two image ids and an AuthToken.
 */
package app.deposit;

import app.auth2.AuthToken;

import com.google.gson.annotations.SerializedName;

public class DepositSubmission {

    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("Deposit")
    private DepositRecord deposit;
    @SerializedName("FrontImageData")
    private String frontImageData;
    @SerializedName("RearImageData")
    private String rearImageData;
    @SerializedName("FrontImageId")
    private String frontImageId;
    @SerializedName("RearImageId")
    private String rearImageId;

    public DepositSubmission(DepositRecord record, String token) {
        this.deposit = record;
        // The ids are read only once here; setting new ids on the record afterwards does not
        // change this submission, so build it after both image ids are known.
        this.frontImageId = record.getFrontImageId();
        this.rearImageId = record.getRearImageId();
        this.authToken = new AuthToken(token);
    }
}
