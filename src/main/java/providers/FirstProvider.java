/*
 * Describes the request for a BillPaymentResponse by returning a ConfigEntry. The entry is built
 * from two TextHelper.transform results and the inherited response type.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.BillPaymentResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;

public class FirstProvider extends BaseProvider<BillPaymentResponse> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextHelper.transform((offset = TextHelper.randomOffset()) * 3 % offset != 0 ? TextHelper.transform("", 122)
                : "", 76),
                TextHelper.transform((offset2 = TextHelper.randomOffset()) * 5 % offset2 == 0 ? ""
                : TextHelper.transform("", 34), 38), getResponseType());
    }
}
