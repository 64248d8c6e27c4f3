/*
 * Describes a request whose response is parsed as SubscriptionListResponse, using two strings
 * decoded at runtime together with the payload held by BaseProvider.
 */
package requests;

import alerts2.SubscriptionListResponse;

import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextDecoder;

public class UserRequestFactory extends BaseProvider<SubscriptionListResponse> {

    /**
     * The decoded strings become the first two ConfigEntry arguments, and getPayload becomes the
     * third.
     */
    @Override
    public ConfigEntry buildRequest() {
        int key;
        int key2;
        // Both values are decoded at runtime.
        return new ConfigEntry(TextDecoder.decode((key = TextDecoder.cipherKey()) * 4 % key == 0 ? ""
                : TextDecoder.decode("", 47), -14),
                TextDecoder.decode((key2 = TextDecoder.cipherKey()) * 2 % key2 != 0 ? TextHelper.decode(9, "")
                : "", 169), getPayload());
    }
}
