/*
 * Turns deposit API results into error entries, where each method returns null for success and a
 * ConfigEntry otherwise. An invalid result or a null response yields the plain entry from
 * createEntry. A valid response whose code is not Success yields that entry with the code stored
 * in third.
 */
package app.deposit.capture;

import app.deposit.DatedDepositList;
import app.deposit.DepositResponse;
import app.deposit.FilterType;
import app.deposit.RetryResponse;
import app.errorinfo.DatedDepositListErrorInfo;
import app.errorinfo.DepositErrorInfo;
import app.errorinfo.RetryErrorInfo;
import app.strings.ConfigEntry;
import app.lifecycle.TextHelper;

/**
 * Parses deposit related error info responses.
 */
public class DepositResponseParser {

    public static ConfigEntry parseValidationResponse(RetryErrorInfo errorInfo) {
        RetryResponse response = (RetryResponse) errorInfo.getResponse();
        if (errorInfo.isValid() && response != null) {
            // The comparison is case-sensitive, so any other code, including a differently cased
            // Success, becomes an error.
            if (!response.getResponseCode().equals("Success")) {
                ConfigEntry error = errorInfo.createEntry();
                error.third = response.getResponseCode();
                return error;
            }
            return null;
        }
        return errorInfo.createEntry();
    }

    /**
     * Works like the validation parser, but also copies the response's code list into items so
     * that each reported code reaches the caller.
     */
    public static ConfigEntry parseSubmitResponse(DepositErrorInfo errorInfo) {
        DepositResponse response = (DepositResponse) errorInfo.getResponse();
        if (errorInfo.isValid() && response != null) {
            if (!response.getResponseCode().equals("Success")) {
                ConfigEntry error = errorInfo.createEntry();
                error.third = response.getResponseCode();
                error.items = response.getResponseCodeList();
                return error;
            }
            return null;
        }
        return errorInfo.createEntry();
    }

    /**
     * Here an empty dated-deposit list counts as the error, and the text put in third depends on
     * whether filterType is DATED. A non-empty list returns null.
     */
    public static ConfigEntry checkDatedDeposit(DatedDepositListErrorInfo errorInfo, FilterType filterType) {
        DatedDepositList depositList = (DatedDepositList) errorInfo.getResponse();
        if (errorInfo.isValid() && depositList != null) {
            if (depositList.getDatedDeposit().isEmpty()) {
                ConfigEntry error = errorInfo.createEntry();
                if (filterType == FilterType.DATED) {
                    error.third = TextHelper.transformText("", -98);
                } else {
                    error.third = TextHelper.transformText("", 30);
                }
                return error;
            }
            return null;
        }
        return errorInfo.createEntry();
    }
}
