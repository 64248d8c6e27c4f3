/*
 * Describes the request for a PaymentConfirmation response. createSpec builds a ConfigEntry from
 * two texts computed at runtime by TextTransformer.transformText and from the response type
 * reported by the inherited getResponseType.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.PaymentConfirmation;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class EighthProvider extends BaseProvider<PaymentConfirmation> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextTransformer.transformText(167,
                (offset = TextTransformer.randomOffset()) * 4 % offset != 0 ? TextHelper.transform("", 102) : ""),
                TextTransformer.transformText(3,
                (offset2 = TextTransformer.randomOffset()) * 4 % offset2 == 0 ? ""
                : TextHelper.transform("", 111)), getResponseType());
    }
}
