/*
 * Supplies the request configuration for a provider typed to ResponseStatus responses. It builds
 * one ConfigEntry from two ValueTransformer strings and the default items inherited from
 * BaseProvider.
 */
package app.request2;

import app.alerts.ResponseStatus;
import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.ValueTransformer;

public class ChequeRequestBuilder extends BaseProvider<ResponseStatus> {
    @Override
    public ConfigEntry createConfig() {
        int seed;
        int seed1;
        // Each string starts as empty or as a TextHelper result, chosen by a fresh seed's
        // remainder test, and is then transformed with code 5 or 21.
        return new ConfigEntry(
            ValueTransformer.transformValue((seed = ValueTransformer.seed()) * 2 % seed == 0 ? ""
                    : TextHelper.transformText(125, ""), 5),
            ValueTransformer.transformValue((seed1 = ValueTransformer.seed()) * 3 % seed1 != 0
                    ? TextHelper.transformText(108, "") : "", 21),
            defaultItems()
        );
    }
}
