package app.transfer;

import z1.Alias;
import model.JsonEntity;

public class TemplateTransferRequest extends JsonEntity {
    @Alias("Amount")
    private Double mAmount;
    @Alias("Date")
    private String mDate;
    @Alias("Note")
    private String mNote;
    @Alias("TemplateId")
    private String mId;

    public TemplateTransferRequest(String str, Double d, String str2, String str3) {
        this.mId = str;
        this.mAmount = d;
        this.mNote = str2;
        this.mDate = str3;
    }
}
