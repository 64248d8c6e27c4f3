/*
 * Wire transfer schedules keyed by transfer type, read from the Items array. The lookup first
 * swaps one specific type text for another, both computed by TextHelper from fixed text, then
 * returns the first schedule whose type matches. It returns null when the list is missing or
 * nothing matches.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;
import app.text.TextCodec;

import java.util.List;

public class WireTransferDatesResponse {

    @SerializedName("Items")
    public List<TypedTransferSchedule> items;

    /**
     * The type must not be null, since it is compared with equals before any check.
     */
    public TypedTransferSchedule getWireTransferDatesResponseForTransferType(String type) {
        int offset = TextHelper.randomOffset();
        // When the caller's type equals the first computed text, it is replaced by the second, so
        // both names lead to the same schedule.
        if(type.equals(TextHelper.transformText(3,
                offset * 2 % offset != 0 ? TextCodec.transformText("\ud87c\udef1", 97) : "Gacgrd}"))){
            int typeOffset = TextHelper.randomOffset();
            type = TextHelper.transformText(Integer.parseInt("0") != 0 ? 1 : -3, typeOffset * 5 % typeOffset == 0 ? "\u001912ervjg" : TextCodec.transformText("up%.-~+\u007f,&/(-6;;5fa<0;m<1ilo6*$\"\' /p\'z,", 19));
        }

        // A missing Items list gives null instead of an error.
        if(this.items != null) {
            for (TypedTransferSchedule ttd: this.items) {
                // Entries without a type are skipped; the first exact match wins, so later
                // duplicates are never returned.
                if(ttd.getTransferType() != null && ttd.getTransferType().equals(type)) {
                    return ttd;
                }
            }
        }

        return null;
    }

    public List<TypedTransferSchedule> getWireTransferDatesResponseList() {
        return items;
    }

    public void setWireTransferDatesResponseList(List<TypedTransferSchedule> typedTransferSchedules) {
        this.items = typedTransferSchedules;
    }
}
