/*
 * Describes a request whose response is parsed as AlertCategoriesResponse, using two strings
 * decoded at runtime together with the payload held by BaseProvider.
 */
package requests;

import alerts2.AlertCategoriesResponse;

import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextDecoder;

public class StatementRequestFactory extends BaseProvider<AlertCategoriesResponse> {

    /**
     * The two decoded strings become the first two ConfigEntry arguments, and getPayload becomes
     * the third.
     */
    @Override
    public ConfigEntry buildRequest() {
        int key;
        int key2;
        // Both values are decoded at runtime.
        return new ConfigEntry(TextHelper.decode(1155,
                (key = TextHelper.cipherKey()) * 2 % key == 0 ? "" : TextDecoder.decode("", 15)),
                TextHelper.decode(4,
                (key2 = TextHelper.cipherKey()) * 5 % key2 != 0 ? TextDecoder.decode("", 78) : ""),
                getPayload());
    }
}
