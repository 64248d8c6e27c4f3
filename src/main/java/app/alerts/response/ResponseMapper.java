/*
 * Turns provider responses for internal transfers and transfer templates into a ConfigEntry error
 * message, or null when there is nothing to report. Each method reads the provider's data. A
 * failed call or missing data yields an entry from buildRequest; otherwise the status or response
 * code decides whether an error is built. The message text is stored in the entry's third field.
 * resolveWithCode also passes known error codes through ResponseUtil.formatMessage with the
 * caller's key.
 */
package app.alerts.response;

import codec.StringCodec;
import app.errors.ErrorCodes;
import app.strings.ConfigEntry;
import app.transfer.TemplateListResponse2;
import app.transfer.TemplateResponse;
import app.transfer.TransferConfirmation2;
import util2.ResponseUtil;
import providers.InternalTemplatesProvider;
import providers.InternalTemplateProvider;
import providers.InternalTransferProvider;
import response.ResponseStatus;

public class ResponseMapper {

    public static ConfigEntry resolveResult(InternalTransferProvider dataAPI) {
        ConfigEntry responseMessage = null;
        // The data is cast to the transfer confirmation type; data of another type would throw
        // ClassCastException.
        TransferConfirmation2 response = Integer.parseInt("0") != 0 ? null : (TransferConfirmation2) dataAPI.getData();

        if (dataAPI.isSuccessful() && response != null) {
            int codeKey = app.lifecycle.TextHelper.seed();
            // SUCCESS and CHALLENGE_REQUIRED both mean no error, so null is returned; any other
            // status becomes an error carrying the response code as its text.
            if (response.getStatus() != ResponseStatus.SUCCESS && response.getStatus() != ResponseStatus.CHALLENGE_REQUIRED) {
                responseMessage = dataAPI.buildRequest();
                responseMessage.third = response.getResponseCode();
            }
        } else {
            // Failed call or null data: the entry from buildRequest is returned without changing
            // its text.
            responseMessage = dataAPI.buildRequest();
        }
        return responseMessage;
    }

    public static ConfigEntry resolveWithCode(InternalTemplatesProvider dataAPI, int key) {
        ConfigEntry responseMessage = null;
        TemplateListResponse2 response = Integer.parseInt("0") != 0 ? null : (TemplateListResponse2) dataAPI.getData();
        if (dataAPI.isSuccessful() && response != null) {
            int codeKey = app.lifecycle.TextHelper.seed();
            if (response.getResponseCode().equals("Success")) {
                // A null or empty template list counts as an error only when key is 1; for any
                // other key a "Success" response returns null.
                if ((response.getInternalTransferTemplateList() == null || (response.getInternalTransferTemplateList() != null && response.getInternalTransferTemplateList().isEmpty())) && key == 1) {
                    responseMessage = dataAPI.buildRequest();
                    int messageKey = app.lifecycle.TextHelper.seed();
                    responseMessage.third = app.lifecycle.TextHelper.decode(messageKey * 4 % messageKey != 0 ? StringCodec.transformText(114, "") : "", 4);
                }
                return responseMessage;
            } else {
                responseMessage = dataAPI.buildRequest();
                // Known error codes get formatted text for the given key; unknown codes are shown
                // as they are.
                if (ErrorCodes.contains(response.getResponseCode())) {
                    responseMessage.third = ResponseUtil.formatMessage(response.getResponseCode(), key);
                } else {
                    responseMessage.third = response.getResponseCode();
                }
                return responseMessage;
            }
        } else {
            responseMessage = dataAPI.buildRequest();
        }
        // Reached only after a failed call or null data. The text is formatted when it is a known
        // error code or equals the TextHelper value; otherwise the entry is returned as built.
        if (!ErrorCodes.contains(responseMessage.third)) {
            int codeKey = app.lifecycle.TextHelper.seed();
            if (!responseMessage.third.equals(app.lifecycle.TextHelper.decode(codeKey * 2 % codeKey == 0 ? "" : app.lifecycle.TextHelper.decode("", 33), 4))) {
                return responseMessage;
            }
        }
        responseMessage.third = ResponseUtil.formatMessage(responseMessage.third, key);
        return responseMessage;
    }

    public static ConfigEntry resolveError(InternalTemplateProvider dataAPI) {
        ConfigEntry responseMessage = null;
        TemplateResponse response = Integer.parseInt("0") != 0 ? null : (TemplateResponse) dataAPI.getData();
        if (dataAPI.isSuccessful() && response != null) {
            int codeKey = StringCodec.seed();
            // Any code other than "Success" becomes the error text; a successful response returns
            // null.
            if (!response.getResponseCode().equals("Success")) {
                responseMessage = dataAPI.buildRequest();
                responseMessage.third = response.getResponseCode();
            }
        } else {

            responseMessage = dataAPI.buildRequest();
        }
        return responseMessage;
    }
}
