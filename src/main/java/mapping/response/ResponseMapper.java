/*
 * Maps a finished details request to a ConfigEntry based on the transfer confirmation's response
 * code. A failed request or missing response gives a new empty entry, either of two accepted codes
 * gives a new entry carrying the code, and any other code gives null.
 */
package mapping.response;

import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;
import app.task2.DetailsRequest;
import app.transfer.TransferConfirmation2;

public class ResponseMapper {
    
    public static ConfigEntry mapResponse(final DetailsRequest detailsRequest) {
        // The response must be a TransferConfirmation2 or null; any other type makes the cast
        // throw.
        final TransferConfirmation2 response2 = (TransferConfirmation2)detailsRequest.getResponse();
        // Failure and a missing response are handled the same way and return a new entry before
        // the response code is read.
        if (!detailsRequest.isSuccessful() || response2 == null) {
            return detailsRequest.newEntry();

        }
        ConfigEntry firstitem;
        int offset = TextHelper.randomOffset();
        // The response code must not be null here, since equals is called on it. It is compared
        // with text computed by TextHelper from fixed input.
        if (response2.getResponseCode().equals(TextHelper.transformText(1575, offset * 4 % offset != 0 ? TextHelper.transformText(57, "^su{xl}2$#\'") : "Bz{ey"))) {
            firstitem = detailsRequest.newEntry();
        } else {
            int codeOffset = TextHelper.randomOffset();
            // Codes that match neither computed text end in null, not in an entry.
            if (!response2.getResponseCode().equals(TextHelper.transformText(6, codeOffset * 3 % codeOffset != 0 ? TextHelper.transformText(36, "Ekb+(kobbj.gu}b4p96~vq{yuim?4)\'1!k") : "QuggmJb~yjb"))) {
                return null;
            }

            firstitem = detailsRequest.newEntry();
        }

        // Both accepted codes reach this point, and the matching code is stored in the entry's
        // third field.
        firstitem.third = (response2.getResponseCode());
        return firstitem;
    }
}
