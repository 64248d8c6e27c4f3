package app.request;

import app.network.BaseProvider;

import api.accounts.TransactionResponse;

import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

public class SecondaryRequestFactory extends BaseProvider<TransactionResponse> {

    @Override
    public ConfigEntry createConfig() {
        int titleOffset = TextTransformer.randomOffset();
        String title = TextTransformer.transformText(141, titleOffset * 2 % titleOffset == 0 ? "" : TextHelper.encodeText("", 29));
        int messageOffset = TextTransformer.randomOffset();
        String message = TextTransformer.transformText(34, messageOffset * 5 % messageOffset == 0 ? "" : TextHelper.encodeText("", 29));
        return new ConfigEntry(title, message, this.buildItems());
    }

}
