package app.transfer;

import java.util.Date;
import z1.Alias;
import app.util.DateUtils;

public class SubmittedTransferInfo {
    @Alias("TransferName")
    private String mName;
    @Alias("DateSubmitted")
    private Date mDate;
    @Alias("SubmittedBy")
    private String mSubmitter;

    public String getName() {
        return this.mName;
    }

    public Date getDate() {
        return this.mDate;
    }

    public String getDateStringAsDateFormatString() {
        Date date = this.mDate;
        String str = null;
        if (date != null) {
            str = DateUtils.formatDate(DateUtils.dateFormat, getDate());
        }
        return str;
    }

    public String getSubmitter() {
        return this.mSubmitter;
    }
}
