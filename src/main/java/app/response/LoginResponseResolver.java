package app.response;

import api.accounts.AccountListResponse;
import app.errors.ErrorCodes;
import app.request.LoginRequestFactory;
import app.strings.ConfigEntry;
import util2.ResponseUtil;

/**
 * The accounts-list twin of {@link ResponseResolver}: null when the reply can be shown, else the alert to show.
 */
public class LoginResponseResolver {

    public static final String SUCCESS = "Success";

    public static ConfigEntry resolveResponse(LoginRequestFactory factory, String methodName, int page) {
        AccountListResponse response = (AccountListResponse) factory.getResponse();
        ConfigEntry configEntry;
        String message;
        if (factory.isSuccessful() && response != null) {
            if (SUCCESS.equals(response.getResponseCode())) {
                // an empty first page is reported, every other page is shown
                if (response.getAccounts() != null && !response.getAccounts().isEmpty() || page != 1) {
                    return null;
                }
                configEntry = factory.createEntry();
                message = ResponseUtil.formatMessage(response.getResponseCode(), page);
            } else {
                configEntry = factory.createEntry();
                message = ErrorCodes.contains(response.getResponseCode())
                        ? ResponseUtil.formatMessage(response.getResponseCode(), page) : response.getResponseCode();
            }
        } else {
            configEntry = factory.createEntry();
            message = ResponseUtil.formatMessage(configEntry.third, page);
        }
        configEntry.third = message;
        return configEntry;
    }
}
