/*
 * Supplies the BaseProvider typed to CategorizedResponse with its ConfigEntry, built from two
 * strings from TextHelper.transformText and the items from createItems.
 */
package app.tasks;

import app.approval.CategorizedResponse;
import app.text.TextDecoder;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class SecurityTask extends BaseProvider<CategorizedResponse> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // A zero offset would throw ArithmeticException in the remainder; a nonzero,
        // non-overflowing one selects the literal branch.
        return new ConfigEntry(TextHelper.transformText(6, (offset = TextHelper.randomOffset()) * 4 % offset == 0 ? "" : TextDecoder.decodeText("", 8)), TextHelper.transformText(67, (offset1 = TextHelper.randomOffset()) * 5 % offset1 == 0 ? "" : TextDecoder.decodeText("", 36)), createItems());
    }
}
