package app.transfer;

import z1.Alias;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class TransferRecord {

    @Alias("Date")
    private String mDateString;

    @Alias("To")
    private AccountAttribute mToAccountAttribute;

    @Alias("From")
    private AccountAttribute mFromAccountAttribute;

    @Alias("TemplateName")
    private String mTemplateName;

    @Alias("Properties")
    private List<TemplateProperty> mPropertyList;

    @Alias("Amount")
    private Double mAmount;

    @Alias("Id")
    private String mId;

    @Alias("Note")
    private String mNote;

    @Alias("Name")
    private String mName;

    @Alias("Status")
    private String mStatus;

    public Double getAmount() {
        return mAmount;
    }

    public Date getDate() {
        return mDateString == null ? null : DateUtils.parseDate(DateUtils.longFormat, mDateString);
    }

    public String getDateAsString() {
        return mDateString;
    }

    public String getDateStringAsDateFormatString(){
        return mDateString == null ? null : DateUtils.formatDate(DateUtils.dateFormat, getDate());
    }
    public String getFromAccountDisplayName() {
        return mFromAccountAttribute == null ? null : mFromAccountAttribute.getDisplayName();
    }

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
