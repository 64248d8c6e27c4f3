/*
 * Request body for a transfer made from a template: the template id, the amount, a note and a date
 * string.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class TemplateTransferRequest extends JsonEntity {
    @SerializedName("Amount")
    private Double mAmount;
    @SerializedName("Date")
    private String mDate;
    @SerializedName("Note")
    private String mNote;
    @SerializedName("TemplateId")
    private String mId;

    /**
     * The argument order differs from the field order: id, amount, note, then date.
     */
    public TemplateTransferRequest(String str, Double d, String str2, String str3) {
        this.mId = str;
        this.mAmount = d;
        this.mNote = str2;
        this.mDate = str3;
    }
}
