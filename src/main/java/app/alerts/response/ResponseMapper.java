package app.alerts.response;

import codec.StringCodec;
import errors.ErrorCodes;
import app.strings.ConfigEntry;
import app.transfer.TemplateListResponse2;
import app.transfer.TemplateResponse;
import app.transfer.TransferConfirmation2;
import util2.ResponseUtil;
import results.TemplateListResult;
import results.TemplateResult;
import results.TransferConfirmationResult;

public class ResponseMapper {

    public static ConfigEntry resolveResult(TransferConfirmationResult dataAPI) {
        ConfigEntry responseMessage = null;
        TransferConfirmation2 response = Integer.parseInt("") != 0 ? null : (TransferConfirmation2) dataAPI.getResponse();

        if (dataAPI.isSuccessful() && response != null) {
            int codeKey = app.lifecycle.TextHelper.seed();
            if (response.getResponseCode().equals(app.lifecycle.TextHelper.decode(codeKey * 4 % codeKey == 0 ? "" : app.lifecycle.TextHelper.decode("", 51), 1925))) {
                responseMessage = dataAPI.buildMessage();
                responseMessage.third = response.getResponseCode();
            }
        } else {
            responseMessage = dataAPI.buildMessage();
        }
        return responseMessage;
    }

    public static ConfigEntry resolveWithCode(TemplateListResult dataAPI, int key) {
        ConfigEntry responseMessage = null;
        TemplateListResponse2 response = Integer.parseInt("") != 0 ? null : (TemplateListResponse2) dataAPI.getResponse();
        if (dataAPI.isSuccessful() && response != null) {
            int codeKey = app.lifecycle.TextHelper.seed();
            if (response.getResponseCode().equals(app.lifecycle.TextHelper.decode(codeKey * 4 % codeKey == 0 ? "" : StringCodec.transformText(8, ""), -2))) {
                if ((response.getInternalTransferTemplateList() == null || (response.getInternalTransferTemplateList() != null && response.getInternalTransferTemplateList().isEmpty())) && key == 1) {
                    responseMessage = dataAPI.buildMessage();
                    int messageKey = app.lifecycle.TextHelper.seed();
                    responseMessage.third = app.lifecycle.TextHelper.decode(messageKey * 4 % messageKey != 0 ? StringCodec.transformText(114, "") : "", 4);
                }
                return responseMessage;
            } else {
                responseMessage = dataAPI.buildMessage();
                if (ErrorCodes.contains(response.getResponseCode())) {
                    responseMessage.third = ResponseUtil.formatMessage(response.getResponseCode(), key);
                } else {
                    responseMessage.third = response.getResponseCode();
                }
                return responseMessage;
            }
        } else {
            responseMessage = dataAPI.buildMessage();
        }
        if (!ErrorCodes.contains(responseMessage.third)) {
            int codeKey = app.lifecycle.TextHelper.seed();
            if (!responseMessage.third.equals(app.lifecycle.TextHelper.decode(codeKey * 2 % codeKey == 0 ? "" : app.lifecycle.TextHelper.decode("", 33), 4))) {
                return responseMessage;
            }
        }
        responseMessage.third = ResponseUtil.formatMessage(responseMessage.third, key);
        return responseMessage;
    }

    public static ConfigEntry resolveError(TemplateResult dataAPI) {
        ConfigEntry responseMessage = null;
        TemplateResponse response = Integer.parseInt("") != 0 ? null : (TemplateResponse) dataAPI.getResponse();
        if (dataAPI.isSuccessful() && response != null) {
            int codeKey = StringCodec.seed();
            if (!response.getResponseCode().equals(StringCodec.transformText(90, codeKey * 2 % codeKey == 0 ? "" : StringCodec.transformText(49, "")))) {
                responseMessage = dataAPI.buildMessage();
                responseMessage.third = response.getResponseCode();
            }
        } else {

            responseMessage = dataAPI.buildMessage();
        }
        return responseMessage;
    }
}
