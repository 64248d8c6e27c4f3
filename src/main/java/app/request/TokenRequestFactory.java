/*
 * Builds a ConfigEntry for another AccountListResponse provider, following the same pattern as
 * LoginRequestFactory but transforming with codes 999 and 5.
 */
package app.request;

import app.network.BaseProvider;

import api.accounts.AccountListResponse;

import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class TokenRequestFactory extends BaseProvider<AccountListResponse> {

    @Override
    public ConfigEntry createConfig() {
        int titleOffset = TextTransformer.randomOffset();
        String title = TextTransformer.transformText(999, titleOffset * 2 % titleOffset == 0
                ? ""
                : TextTransformer.transformText(126, ""));
        int messageOffset = TextTransformer.randomOffset();
        String message = TextTransformer.transformText(5, messageOffset * 2 % messageOffset == 0
                ? ""
                : TextHelper.encodeText(""
                , 114));
        // The entry pairs the two transformed strings with the items from the inherited
        // buildItems.
        return new ConfigEntry(title, message
                , this.buildItems());
    }

}
