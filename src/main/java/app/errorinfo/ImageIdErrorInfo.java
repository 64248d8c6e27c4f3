/*
 * Error entry provider for image id responses; createEntry builds a ConfigEntry from two
 * transformed labels and message().
 */
package app.errorinfo;

import app.deposit.ImageIdResponse;
import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class ImageIdErrorInfo extends BaseProvider<ImageIdResponse> {
    @Override
    public ConfigEntry createEntry() {
        int offset;
        int offset1;
        // The second label passes through TextHelper first and then TextTransformer with -93.
        return new ConfigEntry(TextTransformer.transformText(((offset = TextTransformer.randomOffset()) * 4) % offset != 0 ? TextTransformer.transformText("", 112) : "", 41), TextTransformer.transformText(((offset1 = TextTransformer.randomOffset()) * 5) % offset1 == 0 ? "" : TextHelper.transformText(15, ""), -93), message());
    }
}
