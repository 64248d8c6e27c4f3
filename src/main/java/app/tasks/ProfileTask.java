/*
 * Supplies the untyped BaseProvider with its ConfigEntry, built from two strings from
 * TextHelper.transformText and the items from createItems.
 */
package app.tasks;

import app.text.TextDecoder;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class ProfileTask extends BaseProvider<Object> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // Under the same remainder rule, both arguments take their literal branch for any nonzero
        // offset.
        return new ConfigEntry(TextHelper.transformText(667, (offset = TextHelper.randomOffset()) * 2 % offset != 0 ? TextHelper.transformText(45, "") : ""), TextHelper.transformText(32, (offset1 = TextHelper.randomOffset()) * 3 % offset1 == 0 ? "" : TextDecoder.decodeText("", 123)), createItems());
    }
}
