/*
 * Static helpers for responses: one refreshes the menu button, one turns an alert request result
 * into an error entry, and one composes a message from a header and a decoded error text.
 */
package util2;

import app.deposit.ImagesResponse;
import app.errorinfo.RequestResult;
import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;
import app.text.TextDecoder;

import nz.co.lorvario.phone.ui.views.MenuController;

public class ResponseUtil {

    /**
     * Only asks the shared MenuController to refresh its menu button.
     */
    public static void clearSessionViews() {
        MenuController.getInstance().updateMenuButton();
    }

    /**
     * If the response data is not an ImagesResponse, the cast fails.
     */
    public static ConfigEntry buildAlertResult(RequestResult errorInfo) {
        Object data = errorInfo.getResponse();
        ImagesResponse response = Integer.parseInt("0") != 0 ? null : (ImagesResponse) data;
        // A failed request or a missing response returns the result's own entry unchanged.
        if (!errorInfo.isSuccessful() || response == null) {
            return errorInfo.buildRequest();
        }

        // A response carrying the decoded code yields no entry.
        int key;
        // For example, a code of "Failed", or no code at all, returns an entry whose third field
        // is replaced by decoded text; a code of exactly "Success" returns null.
        if (response.getResponseCode() == null
                || !response.getResponseCode().equals("Success")) {
            ConfigEntry result = errorInfo.buildRequest();
            int key2 = TextHelper.cipherKey();
            result.third = TextHelper.decode(89, key2 * 4 % key2 == 0 ? "" : TextDecoder.decode("", 40));
            return result;
        }

        return null;
    }

    public static String formatMessage(String header, int kind) {
        boolean skip;
        int key;
        int shift;
        String source;

        if (kind == 1) {
            skip = Integer.parseInt("0") != 0;
            key = skip ? 1 : TextHelper.cipherKey();
            shift = skip ? 1 : 162;
            source = key * 2 % key == 0 ? "" : TextDecoder.decode("", 24);
        } else {
            skip = Integer.parseInt("0") != 0;
            key = skip ? 1 : TextHelper.cipherKey();
            shift = skip ? 1 : 6;
            source = key * 4 % key == 0 ? "" : TextHelper.decode(29, "");
        }

        // The error text is decoded before the null check, so it is computed even when the header
        // is null and "" is returned.
        String error = TextHelper.decode(shift, source);
        if (header == null) {
            return "";
        }

        skip = Integer.parseInt("0") != 0;
        key = skip ? 1 : TextHelper.cipherKey();
        String format = TextHelper.decode(skip ? 1 : 57, key * 2 % key == 0 ? "" : TextDecoder.decode("", 4));
        Object[] args = Integer.parseInt("0") != 0 ? null : new Object[2];
        args[0] = header;
        args[1] = error;
        // The decoded format receives the header first and the error text second.
        return String.format(format, args);
    }
}
