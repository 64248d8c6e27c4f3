/*
 * Builds the ConfigEntry for a provider typed to AccountListResponse; the title and message come
 * from TextTransformer.transformText with codes 2021 and 3.
 */
package app.request;

import app.network.BaseProvider;

import api.accounts.AccountListResponse;

import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class LoginRequestFactory extends BaseProvider<AccountListResponse> {

    @Override
    public ConfigEntry createConfig() {
        // Each input text is picked by an offset test on a fresh random value before it is
        // transformed.
        int titleOffset = TextTransformer.randomOffset();
        String title = TextTransformer.transformText(2021,
                titleOffset * 4 % titleOffset == 0 ? "" : TextTransformer.transformText(93, ""));
        int messageOffset = TextTransformer.randomOffset();
        String message = TextTransformer.transformText(3,
                messageOffset * 3 % messageOffset == 0 ? "" : TextHelper.encodeText("", 26));
        // The items come from the inherited buildItems.
        return new ConfigEntry(title, message, this.buildItems());
    }

}
