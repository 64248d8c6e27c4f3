/*
 * Supplies the BaseProvider typed to ApprovalCountResponse with its ConfigEntry, built from two
 * strings from TextHelper.transformText and the items from createItems.
 */
package app.tasks;

import app.approval.ApprovalCountResponse;
import app.text.TextDecoder;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class AccountTask extends BaseProvider<ApprovalCountResponse> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // Each ternary takes its literal branch whenever the offset is nonzero and the product
        // doesn't overflow, since that remainder is 0.
        return new ConfigEntry(TextHelper.transformText(4, (offset = TextHelper.randomOffset()) * 2 % offset != 0 ? TextDecoder.decodeText("", 28) : ""), TextHelper.transformText(167, (offset1 = TextHelper.randomOffset()) * 5 % offset1 == 0 ? "" : TextHelper.transformText(87, "")), createItems());
    }
}
