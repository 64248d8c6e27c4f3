/*
 * Describes the request for a HolidaysResponse. createSpec builds a ConfigEntry from two texts
 * computed by TextHelper.transform and the response type from BaseProvider.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.HolidaysResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class SixthProvider extends BaseProvider<HolidaysResponse> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextHelper.transform((offset = TextHelper.randomOffset()) * 3 % offset == 0 ? ""
                : TextTransformer.transformText(21, ""), 4),
                TextHelper.transform((offset2 = TextHelper.randomOffset()) * 5 % offset2 != 0
                ? TextHelper.transform("", 79) : "", 385), getResponseType());
    }
}
