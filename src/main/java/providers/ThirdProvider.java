/*
 * Also targets PaymentConfirmation, like EighthProvider, but builds its ConfigEntry from two
 * different TextTransformer.transformText results and the inherited getResponseType.
 */
package providers;

import app.lifecycle.TextHelper;
import app.model.PaymentConfirmation;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class ThirdProvider extends BaseProvider<PaymentConfirmation> {
    @Override
    public ConfigEntry createSpec() {
        int offset;
        int offset2;
        return new ConfigEntry(TextTransformer.transformText(93,
                (offset = TextTransformer.randomOffset()) * 3 % offset == 0 ? "" : TextHelper.transform("", 42)),
                TextTransformer.transformText(121,
                (offset2 = TextTransformer.randomOffset()) * 4 % offset2 == 0 ? ""
                : TextTransformer.transformText(35, "")), getResponseType());
    }
}
