/*
 * Describes the request for a BillersResponse. createSpec combines two texts from
 * TextTransformer.transformText with the inherited getResponseType into a fresh ConfigEntry on
 * each call.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.BillersResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class FourthProvider extends BaseProvider<BillersResponse> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextTransformer.transformText(5,
                (offset = TextTransformer.randomOffset()) * 3 % offset != 0 ? TextHelper.transform("", 32) : ""),
                TextTransformer.transformText(1173,
                (offset2 = TextTransformer.randomOffset()) * 4 % offset2 == 0 ? ""
                : TextTransformer.transformText(1, "")), getResponseType());
    }
}
