/*
 * Turns a factory's outcome into a ConfigEntry whose third field carries the final message. A
 * successful "Success" response yields an entry only when it has no dated transactions and
 * readBufferNumber is 1, with the message chosen by keepHistory; otherwise it yields null. Any
 * other response code becomes the message, and codes known to ErrorCodes are formatted through
 * ResponseUtil. When the factory failed or gave no response, its own entry is formatted if its
 * code is known or matches a TextCodec-derived value; otherwise the entry is returned unchanged.
 */
package app.response;

import api.accounts.TransactionResponse;
import app.errors.ErrorCodes;
import app.request.SecondaryRequestFactory;
import app.strings.ConfigEntry;
import app.text.TextCodec;
import util2.ResponseUtil;

public class ResponseResolver {

    public static ConfigEntry resolveResponse(SecondaryRequestFactory factory, String keepHistory, int readBufferNumber) {
        Object o = factory.getResponse();
        int parsed = Integer.parseInt("0");
        ConfigEntry configEntry = null;
        TransactionResponse response;
        if (parsed != 0) {
            response = null;
        } else {
            // A response that is not a TransactionResponse throws ClassCastException here.
            response = (TransactionResponse) o;
        }
        boolean successful = factory.isSuccessful();
        int seed = 1;
        String responseCode;
        String message;
        if (successful && response != null) {
            String code = response.getResponseCode();
            int codeSeed;
            int modulus;
            int factor;
            if (Integer.parseInt("0") != 0) {
                codeSeed = 1;
                modulus = 1;
                factor = 1;
            } else {
                codeSeed = TextCodec.key();
                factor = 3;
                modulus = codeSeed;
            }
            // Exact, case-sensitive match; any other code, including a differently cased one, goes
            // to the error branch.
            if (code.equals("Success")) {
                // no entry unless there are no dated transactions and readBufferNumber is 1
                if (response.getDatedTransactions() != null
                        && (response.getDatedTransactions() == null || !response.getDatedTransactions().isEmpty()) || readBufferNumber != 1) {
                    // configEntry is still null here, so callers get null for a success that has
                    // transactions or a buffer number other than 1.
                    return configEntry;
                }
                // Case-insensitive, so "all" or "ALL" also select NoTransactions.
                boolean equalsIgnoreCase = keepHistory.equalsIgnoreCase("All");
                configEntry = factory.createEntry();
                if (equalsIgnoreCase) {
                    message = "NoTransactions";
                } else {
                    message = "NoFilteredTransactions";
                }
            }
            else {
                configEntry = factory.createEntry();
                // Codes unknown to ErrorCodes are passed through unchanged as the message.
                if (!ErrorCodes.contains(response.getResponseCode())) {
                    message = response.getResponseCode();
                }
                else {
                    responseCode = response.getResponseCode();
                    message = ResponseUtil.formatMessage(responseCode, readBufferNumber);
                }
            }
        }
        else {
            // Reached when the factory reports failure or returned no response; the factory's own
            // entry supplies the code.
            configEntry = factory.createEntry();
            if (!ErrorCodes.contains(configEntry.third)) {
                final String third = configEntry.third;
                int factor;
                int modulus;
                if (Integer.parseInt("0") != 0) {
                    factor = 1;
                    modulus = 1;
                } else {
                    seed = TextCodec.key();
                    factor = 2;
                    modulus = seed;
                }
                // An unknown code is kept only if it equals the TextCodec-derived string; any
                // other value returns the entry untouched.
                if (!third.equals(TextCodec.transformText(seed * factor % modulus != 0 ? TextCodec.transformText("", 45)
                        : "", -14))) {
                    return configEntry;
                }
            }
            responseCode = configEntry.third;
            message = ResponseUtil.formatMessage(responseCode, readBufferNumber);
        }
        // Overwrites the code held in third with the chosen message before returning.
        configEntry.third = message;
        return configEntry;
    }
}
