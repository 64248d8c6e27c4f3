/*
 * Supplies the untyped BaseProvider with its ConfigEntry, built from two TextDecoder.decodeText
 * results and the items from createItems.
 */
package app.tasks;

import app.text.TextDecoder;
import app.strings.ConfigEntry;
import app.network.BaseProvider;

public class ConfigTask extends BaseProvider<Object> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // Offsets here come from TextDecoder.randomOffset; a nonzero, non-overflowing offset
        // leaves remainder 0.
        return new ConfigEntry(TextDecoder.decodeText((offset = TextDecoder.randomOffset()) * 4 % offset != 0 ? TextDecoder.decodeText("", 106) : "", 143), TextDecoder.decodeText((offset1 = TextDecoder.randomOffset()) * 4 % offset1 == 0 ? "" : TextDecoder.decodeText("", 105), 13), createItems());
    }
}
