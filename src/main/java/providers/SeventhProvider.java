/*
 * Describes the request for a BillPaymentsResponse. createSpec returns a new ConfigEntry made from
 * two TextHelper.transform texts and the inherited getResponseType.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.BillPaymentsResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class SeventhProvider extends BaseProvider<BillPaymentsResponse> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextHelper.transform((offset = TextHelper.randomOffset()) * 3 % offset != 0
                ? TextTransformer.transformText(85, "") : "", 3),
                TextHelper.transform((offset2 = TextHelper.randomOffset()) * 2 % offset2 != 0 ? TextTransformer.transformText(42, "")
                : "", 94), getResponseType());
    }
}
