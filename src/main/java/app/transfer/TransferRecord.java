/*
 * Read-only view of one transfer as returned in JSON. It keeps the date as the raw string and
 * parses it on demand, and it reads account details through the nested AccountAttribute objects.
 * Every getter returns null when the field it depends on is absent instead of throwing.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class TransferRecord {

    /**
     * Kept as text; getDate and getDateStringAsDateFormatString parse it with DateUtils.longFormat
     * each time they are called.
     */
    @SerializedName("Date")
    private String mDateString;

    /**
     * The To account is used only for its number, while the From account is used for both number
     * and display name.
     */
    @SerializedName("To")
    private AccountAttribute mToAccountAttribute;

    @SerializedName("From")
    private AccountAttribute mFromAccountAttribute;

    @SerializedName("TemplateName")
    private String mTemplateName;

    @SerializedName("Properties")
    private List<TemplateProperty> mPropertyList;

    @SerializedName("Amount")
    private Double mAmount;

    @SerializedName("Id")
    private String mId;

    @SerializedName("Note")
    private String mNote;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Status")
    private String mStatus;

    public Double getAmount() {
        return mAmount;
    }

    public Date getDate() {
        // Null when the date is missing; otherwise the result depends on DateUtils.parseDate with
        // the long format.
        return mDateString == null ? null : DateUtils.parseDate(DateUtils.longFormat, mDateString);
    }

    public String getDateAsString() {
        return mDateString;
    }

    public String getDateStringAsDateFormatString(){
        // Reformats the stored date string: parses it with the long format through getDate, then
        // formats the result with DateUtils.dateFormat.
        return mDateString == null ? null : DateUtils.formatDate(DateUtils.dateFormat, getDate());
    }
    public String getFromAccountDisplayName() {
        return mFromAccountAttribute == null ? null : mFromAccountAttribute.getDisplayName();
    }

    /**
     * Null-safe read of the From account number.
     */
    public String getFromAccountNumeber() {
        return mFromAccountAttribute == null ? null : mFromAccountAttribute.getAccountNumber();
    }

    public String getId(){
        return mId;
    }

    public String getName(){
        return mName;
    }

    public String getNote(){
        return  mNote;
    }

    public List<TemplateProperty> getPropertyList() {
        return  mPropertyList;
    }

    public String getStatus(){
        return mStatus;
    }

    public String getTemplateName() {
        return mTemplateName;
    }

    public String getToAccountNumber() {
        return mToAccountAttribute == null ? null : mToAccountAttribute.getAccountNumber();
    }
}
