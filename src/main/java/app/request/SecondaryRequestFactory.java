/*
 * Builds a ConfigEntry from two fixed strings and the items from the inherited buildItems, for a
 * provider typed to TransactionResponse.
 */
package app.request;

import app.network.BaseProvider;

import api.accounts.TransactionResponse;

import app.strings.ConfigEntry;

public class SecondaryRequestFactory extends BaseProvider<TransactionResponse> {

    @Override
    public ConfigEntry createConfig() {
        String title = "accounts";
        String message = "TransactionQuery";
        return new ConfigEntry(title, message, this.buildItems());
    }

}
