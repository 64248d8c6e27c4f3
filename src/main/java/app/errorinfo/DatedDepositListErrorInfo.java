/*
 * Supplies the error entry for dated deposit list responses: two fixed labels, each built through
 * TextTransformer or TextHelper, plus the message inherited from BaseProvider.
 */
package app.errorinfo;

import app.deposit.DatedDepositList;
import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class DatedDepositListErrorInfo extends BaseProvider<DatedDepositList> {

    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // Each label is picked by a randomOffset test and then transformed with its own fixed
        // number.
        return new ConfigEntry(TextTransformer.transformText(((offset = TextTransformer.randomOffset()) * 5) % offset == 0 ? "" : TextHelper.transformText(109, ""), -117), TextTransformer.transformText(((offset1 = TextTransformer.randomOffset()) * 3) % offset1 != 0 ? TextTransformer.transformText("", 100) : "", 62), message());
    }
}
