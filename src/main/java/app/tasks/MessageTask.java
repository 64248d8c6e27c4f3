/*
 * Supplies the BaseProvider typed to ApprovalEvent with its ConfigEntry, built from two strings
 * from TextHelper.transformText and the items from createItems.
 */
package app.tasks;

import app.approval.ApprovalEvent;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class MessageTask extends BaseProvider<ApprovalEvent> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // Each remainder is 0 for a nonzero, non-overflowing offset, so the literal branch is
        // passed.
        return new ConfigEntry(TextHelper.transformText(-9, (offset = TextHelper.randomOffset()) * 5 % offset == 0 ? "" : TextHelper.transformText(87, "")), TextHelper.transformText(29, (offset1 = TextHelper.randomOffset()) * 2 % offset1 == 0 ? "" : TextHelper.transformText(93, "")), createItems());
    }
}
