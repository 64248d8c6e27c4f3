package app.response;

import api.accounts.AccountListResponse;
import app.request.TokenRequestFactory;
import app.strings.ConfigEntry;
import util2.ResponseUtil;

/**
 * Reads the reply to the account query of a new deposit.
 */
public class LogLevel {

    /**
     * @return null when the reply lists accounts, otherwise the entry of the error to show
     */
    public static ConfigEntry parseResponse(TokenRequestFactory factory, String tag, int kind) {
        AccountListResponse response = (AccountListResponse) factory.getResponse();
        if (factory.isSuccessful() && response != null) {
            if (response.getAccounts() != null && !response.getAccounts().isEmpty()) {
                return null;
            }
            ConfigEntry entry = factory.createEntry();
            entry.third = ResponseUtil.formatMessage(response.getResponseCode(), kind);
            return entry;
        }
        return factory.createEntry();
    }
}
