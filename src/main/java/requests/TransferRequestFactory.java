/*
 * Describes a request whose response is parsed as AlertSubscriptionEntry, using two strings
 * decoded at runtime and the payload held by BaseProvider.
 */
package requests;

import alerts2.AlertSubscriptionEntry;

import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;

public class TransferRequestFactory extends BaseProvider<AlertSubscriptionEntry> {

    /**
     * Both strings are decoded on each call, and getPayload fills the third ConfigEntry argument.
     */
    @Override
    public ConfigEntry buildRequest() {
        int key;
        int key2;
        // Both values are decoded at runtime.
        return new ConfigEntry(TextHelper.decode(144,
                (key = TextHelper.cipherKey()) * 2 % key == 0 ? "" : TextHelper.decode(99, "")),
                TextHelper.decode(3,
                (key2 = TextHelper.cipherKey()) * 4 % key2 == 0 ? "" : TextHelper.decode(48, "")),
                getPayload());
    }
}
