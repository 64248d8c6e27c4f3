/*
 * Describes the request for a BillsResponse. createSpec passes two texts built at runtime by
 * TextHelper.transform, plus the inherited getResponseType, into a new ConfigEntry.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.BillsResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class FifthProvider extends BaseProvider<BillsResponse> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextHelper.transform((offset = TextHelper.randomOffset()) * 4 % offset == 0 ? ""
                : TextTransformer.transformText(92, ""), 5),
                TextHelper.transform((offset2 = TextHelper.randomOffset()) * 2 % offset2 != 0
                ? TextHelper.transform("", 58) : "", -102), getResponseType());
    }
}
