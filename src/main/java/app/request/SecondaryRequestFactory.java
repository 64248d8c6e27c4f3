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
        String title = "accounts";
        int messageOffset = TextTransformer.randomOffset();
        String message = "TransactionQuery";
        return new ConfigEntry(title, message, this.buildItems());
    }

}
