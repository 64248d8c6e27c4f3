/*
 * Error entry provider for deposit responses that pairs two generated label texts with the
 * inherited message.
 */
package app.errorinfo;

import app.deposit.DepositResponse;
import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class DepositErrorInfo extends BaseProvider<DepositResponse> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // Both labels go through TextTransformer.transformText last, with the numbers 143 and 100.
        return new ConfigEntry(TextTransformer.transformText(((offset = TextTransformer.randomOffset()) * 4) % offset == 0 ? "" : TextHelper.transformText(3, ""), 143), TextTransformer.transformText(((offset1 = TextTransformer.randomOffset()) * 4) % offset1 == 0 ? "" : TextTransformer.transformText("", 74), 100), message());
    }
}
