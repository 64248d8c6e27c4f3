/*
 * Read-only record of a submitted transfer, filled from JSON with its name, submission date and
 * submitter. It can also format that date for display.
 */
package app.transfer;

import java.util.Date;
import com.google.gson.annotations.SerializedName;
import app.util.DateUtils;

public class SubmittedTransferInfo {
    @SerializedName("TransferName")
    private String mName;
    @SerializedName("DateSubmitted")
    private Date mDate;
    @SerializedName("SubmittedBy")
    private String mSubmitter;

    public String getName() {
        return this.mName;
    }

    public Date getDate() {
        return this.mDate;
    }

    /**
     * Returns null, not an empty string, when no date was received. Otherwise it formats the date
     * with DateUtils.dateFormat.
     */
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
