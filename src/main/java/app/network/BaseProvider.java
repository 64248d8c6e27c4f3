package app.network;

import z1.Alias;
import app.codec.JsonCodec;
import app.codec.JsonDeserializer;
import app.http2.AbstractResponse;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.strings.JsonStringLookup;
import app.strings.StringLookup;
import app.lifecycle.TextHelper;
import app.util.StyleIds;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import nz.co.lorvario.service.ui.BASPApplication;

import org.json.JSONObject;

public abstract class BaseProvider<T> extends AbstractResponse<T> {

    public static StringLookup errorMessages;

    public static class ErrorBody {
        @Alias("ResponseCode")
        public String responseCode;

        private ErrorBody() {}
    }

    public BaseProvider() {
        errorMessages = new JsonStringLookup(BASPApplication.getAppContext(), StyleIds.styleId);
    }

    public abstract ConfigEntry buildRequest();

    public String getErrorMessage() {
        Exception error = getError();
        if (error != null) {
            if (error instanceof SocketTimeoutException || error instanceof InterruptedIOException) {
                int key = TextHelper.seed();
                return TextHelper.transform(key * 3 % key == 0 ? ""
                        : app.lifecycle.TextHelper.transformText(49, ""), 71);
            }
            if (error instanceof UnknownHostException) {
                int key = TextHelper.seed();
                return TextHelper.transform(key * 3 % key != 0 ? TextHelper.transform("", 121)
                        : "", 46);
            }
            if (error instanceof SSLHandshakeException) {
                int key = TextHelper.seed();
                return TextHelper.transform(key * 4 % key == 0 ? ""
                        : app.lifecycle.TextHelper.transformText(10, ""), 5);
            }
        } else if (!getRequest().isRetryable()) {
            int statusCode = getRequest().getStatusCode();
            ErrorBody errorBody = null;
            try {
                JsonDeserializer deserializer = new JsonDeserializer();
                String bodyText;
                Class<ErrorBody> bodyClass;
                if (Integer.parseInt("") != 0) {
                    bodyText = null;
                    bodyClass = null;
                } else {
                    bodyText = getBodyText();
                    bodyClass = ErrorBody.class;
                }
                errorBody = deserializer.deserialize(bodyText, bodyClass);
            } catch (JsonCodec e) {
                // an unreadable body falls back to the message for the status code
            }
            if (errorBody != null && (statusCode == 400 || statusCode == 500 || statusCode == 401 || statusCode == 403)) {
                String responseCode = errorBody.responseCode;
                if (responseCode != null) {
                    return responseCode;
                }
            }
            return errorMessages.lookup(statusCode);
        }
        return errorMessages.lookup(0);
    }

    public JSONObject toJsonBody() {
        ConfigEntry request = buildRequest();
        AlertRequestBuilder builder;
        if (Integer.parseInt("") != 0) {
            request = null;
            builder = null;
        } else {
            builder = new AlertRequestBuilder();
        }
        return builder.build(BASPApplication.getAppContext(), request);
    }
}
