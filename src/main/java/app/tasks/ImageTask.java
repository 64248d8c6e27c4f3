/*
 * Supplies the BaseProvider typed to ApprovalDetailsWrapper with its ConfigEntry, built from two
 * strings from TextHelper.transformText and the items from createItems.
 */
package app.tasks;

import app.approval.ApprovalDetailsWrapper;
import app.text.TextDecoder;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class ImageTask extends BaseProvider<ApprovalDetailsWrapper> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // For a nonzero offset whose doubled value doesn't overflow, both conditions are true and
        // the literal branch is passed.
        return new ConfigEntry(TextHelper.transformText(79, (offset = TextHelper.randomOffset()) * 2 % offset == 0 ? "" : TextDecoder.decodeText("", 92)), TextHelper.transformText(12, (offset1 = TextHelper.randomOffset()) * 2 % offset1 == 0 ? "" : TextDecoder.decodeText("", 61)), createItems());
    }
}
