/*
 * Also targets BillPaymentResponse, like FirstProvider, but builds its ConfigEntry from two
 * different TextHelper.transform results together with the inherited response type.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.BillPaymentResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class SecondProvider extends BaseProvider<BillPaymentResponse> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextHelper.transform((offset = TextHelper.randomOffset()) * 2 % offset != 0
                ? TextTransformer.transformText(125, "") : "", 999),
                TextHelper.transform((offset2 = TextHelper.randomOffset()) * 4 % offset2 != 0 ? TextHelper.transform("", 36)
                : "", 4), getResponseType());
    }
}
