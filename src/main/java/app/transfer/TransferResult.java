/*
 * Result of a transfer, holding a status and a duplicate flag, both serialized under their JSON
 * names.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;
import app.text.TextCodec;

public class TransferResult{

    @SerializedName(value = "Status")
    private String mStatus;

    @SerializedName(value = "IsDuplicate")
    private Boolean isDuplicate;

    public TransferResult(Boolean isDuplicate) {
        int offset = TextHelper.randomOffset();
        // The status is computed from fixed text by the TextHelper and TextCodec transforms, not
        // taken from an argument; only the duplicate flag comes from the caller.
        mStatus = TextHelper.transformText(245, offset * 4 % offset != 0 ? TextCodec.transformText("Ep>sBIK>_E[!ZA[%", 8) : "\08\'*69>/.;;");
        this.isDuplicate = isDuplicate;
    }

}
