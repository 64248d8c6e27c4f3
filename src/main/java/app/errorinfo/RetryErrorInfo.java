/*
 * Error entry provider for retry responses; TextHelper.transformText produces both of its labels,
 * with the numbers 169 and 27.
 */
package app.errorinfo;

import app.deposit.RetryResponse;
import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class RetryErrorInfo extends BaseProvider<RetryResponse> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // The third argument is the message from BaseProvider, as in the other error providers.
        return new ConfigEntry(TextHelper.transformText(169, ((offset = TextHelper.randomOffset()) * 3) % offset != 0 ? TextTransformer.transformText("", 16) : ""), TextHelper.transformText(27, ((offset1 = TextHelper.randomOffset()) * 4) % offset1 != 0 ? TextTransformer.transformText("", 52) : ""), message());
    }
}
