/*
 * Request body for a recurring transfer, serialized under Id, Amount and Date; its values are set
 * only by the constructor.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class RecurringTransferRequest extends JsonEntity {


    @SerializedName(value = "Id")
    private String mId;

    @SerializedName(value = "Amount")
    private Double mAmount;

    @SerializedName(value = "Date")
    private String mDate;

    public RecurringTransferRequest(String id, Double amount, String date) {
        this.mId = id;
        this. mAmount = amount;
        this.mDate = date;
    }

}
