package app.transfer;

import z1.Alias;
import model.JsonEntity;

public class RecurringTransferRequest extends JsonEntity {


    @Alias(value = "Id")
    private String mId;

    @Alias(value = "Amount")
    private Double mAmount;

    @Alias(value = "Date")
    private String mDate;

    public RecurringTransferRequest(String id, Double amount, String date) {
        this.mId = id;
        this. mAmount = amount;
        this.mDate = date;
    }

}
