/*
 * Describes a request typed as Void, so no response object is expected; two strings decoded at
 * runtime are combined with the provider payload.
 */
package requests;

import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;

public class LogoutRequestFactory extends BaseProvider<Void> {

    /**
     * Each call decodes both strings again and appends getPayload.
     */
    @Override
    public ConfigEntry buildRequest() {
        int key;
        int key2;
        // Both values are decoded at runtime.
        return new ConfigEntry(TextHelper.decode(28,
                (key = TextHelper.cipherKey()) * 3 % key == 0 ? "" : TextHelper.decode(46, "")),
                TextHelper.decode(-33,
                (key2 = TextHelper.cipherKey()) * 4 % key2 == 0 ? "" : TextHelper.decode(126, "")), getPayload());
    }
}
