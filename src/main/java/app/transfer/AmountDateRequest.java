package app.transfer;

import z1.Alias;
import model.JsonEntity;

public class AmountDateRequest extends JsonEntity {
    @Alias("Amount")
    private Double mAmount;
    @Alias("Date")
    private String mDate;

    public AmountDateRequest(Double d, String str) {
        this.mAmount = d;
        this.mDate = str;
    }
}
