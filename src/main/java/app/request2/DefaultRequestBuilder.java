/*
 * Supplies a ConfigEntry for an untyped provider, built from two TextHelper.transformText strings
 * and the default items inherited from BaseProvider.
 */
package app.request2;

import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;

public class DefaultRequestBuilder extends BaseProvider<Object> {
    @Override
    public ConfigEntry createConfig() {
        int seed;
        int seed1;
        // Codes 6 and 3 shape the two strings; each inner argument is empty or another TextHelper
        // result, depending on a seed remainder test.
        return new ConfigEntry(TextHelper.transformText(6,
                                   (seed = TextHelper.seed()) * 2 % seed != 0 ? TextHelper.transformText(61, "") : ""),
                               TextHelper.transformText(3,
                                   (seed1 = TextHelper.seed()) * 5 % seed1 == 0 ? ""
                                   : TextHelper.transformText(9, "")),
                               defaultItems());
    }
}
