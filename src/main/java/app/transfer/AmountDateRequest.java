/*
 * Request body pairing an amount with a date string, sent under the JSON keys Amount and Date.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class AmountDateRequest extends JsonEntity {
    @SerializedName("Amount")
    private Double mAmount;
    @SerializedName("Date")
    private String mDate;

    public AmountDateRequest(Double d, String str) {
        this.mAmount = d;
        this.mDate = str;
    }
}
