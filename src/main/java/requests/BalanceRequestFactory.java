/*
 * Describes a request whose response is parsed as PushRegistrationResponse, using two strings
 * decoded at runtime and the payload from BaseProvider.
 */
package requests;

import alerts2.PushRegistrationResponse;

import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextDecoder;

public class BalanceRequestFactory extends BaseProvider<PushRegistrationResponse> {

    /**
     * Both strings are decoded again on every call, and getPayload supplies the third ConfigEntry
     * argument.
     */
    @Override
    public ConfigEntry buildRequest() {
        int key;
        int key2;
        // Both values are decoded at runtime.
        return new ConfigEntry(TextDecoder.decode((key = TextDecoder.cipherKey()) * 4 % key == 0 ? ""
                : TextHelper.decode(66, ""), -52),
                TextDecoder.decode((key2 = TextDecoder.cipherKey()) * 5 % key2 == 0 ? ""
                : TextHelper.decode(75, ""), 136), getPayload());
    }
}
