/*
 * Base class for response types that turns a failed call into user-facing text and builds a popup
 * JSON body. getErrorMessage chooses the text. Some transport exceptions get fixed transformed
 * strings. An unsuccessful HTTP status gets the ResponseCode from the error JSON or an entry from
 * the string table. Anything else gets table entry 0. The popup entry comes from whichever named
 * factory method a subclass overrides, found by reflection.
 */
package app.network;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonParseException;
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

    /**
     * Static and reassigned by every constructor, so each new instance reloads the table that all
     * instances read.
     */
    public static StringLookup errorMessages;

    /**
     * Target for the error JSON. Only the ResponseCode field is read, and only for a few status
     * codes.
     */
    public static class ErrorBody {
        @SerializedName("ResponseCode")
        public String responseCode;

        private ErrorBody() {}
    }

    public BaseProvider() {
        errorMessages = new JsonStringLookup(BASPApplication.getAppContext(), StyleIds.styleId);
    }

    public ConfigEntry buildRequest() {
        return entry();
    }

    // The popup entry is written under several names by the response classes and asked for under several more
    private static final String[] ENTRY_NAMES = {"buildRequest", "buildConfigEntry", "createEntry", "createSpec",
            "createConfig", "createConfigEntry", "newEntry"};

    /**
     * Tries each name in order and invokes the first public no-argument method not declared in
     * this class. For example, if a subclass overrides only createSpec, the names before it
     * resolve to this class and are skipped, and createSpec is called. With no override it returns
     * null. Reflection failures, including an exception thrown by the invoked method, become
     * IllegalStateException.
     */
    private ConfigEntry entry() {
        try {
            for (String name : ENTRY_NAMES) {
                java.lang.reflect.Method method = getClass().getMethod(name);
                if (method.getDeclaringClass() != BaseProvider.class) {
                    return (ConfigEntry) method.invoke(this);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    public ConfigEntry buildConfigEntry() {
        return entry();
    }

    public ConfigEntry createEntry() {
        return entry();
    }

    public ConfigEntry createSpec() {
        return entry();
    }

    public ConfigEntry createConfig() {
        return entry();
    }

    public ConfigEntry createConfigEntry() {
        return entry();
    }

    public ConfigEntry newEntry() {
        return entry();
    }

    // The error text, under the names the response classes use
    public String getPayload() {
        return getErrorMessage();
    }

    public String createItems() {
        return getErrorMessage();
    }

    public String getResponseType() {
        return getErrorMessage();
    }

    public String getEntityType() {
        return getErrorMessage();
    }

    public String message() {
        return getErrorMessage();
    }

    public String buildItems() {
        return getErrorMessage();
    }

    public String defaultItems() {
        return getErrorMessage();
    }

    public String getParams() {
        return getErrorMessage();
    }

    public String getErrorMessage() {
        Exception error = getError();
        if (error != null) {
            // SocketTimeoutException extends InterruptedIOException, so timeouts and interrupted
            // reads both land here.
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
            // Any exception of another type skips these three checks and falls through to table
            // entry 0.
            if (error instanceof SSLHandshakeException) {
                int key = TextHelper.seed();
                return TextHelper.transform(key * 4 % key == 0 ? ""
                        : app.lifecycle.TextHelper.transformText(10, ""), 5);
            }
        } else if (!getRequest().isSuccessful()) {
            int statusCode = getRequest().code();
            ErrorBody errorBody = null;
            try {
                JsonDeserializer deserializer = new JsonDeserializer();
                String bodyText;
                Class<ErrorBody> bodyClass;
                if (Integer.parseInt("0") != 0) {
                    bodyText = null;
                    bodyClass = null;
                } else {
                    bodyText = getBodyText();
                    bodyClass = ErrorBody.class;
                }
                errorBody = deserializer.deserialize(bodyText, bodyClass);
            } catch (JsonParseException e) {
                // an unreadable body falls back to the message for the status code
            }
            // For example, a 403 with body {"ResponseCode":"X"} yields "X". A 404 with the same
            // body ignores it and yields the table text for 404. A missing or unparsable body also
            // falls back to the table.
            if (errorBody != null && (statusCode == 400 || statusCode == 500 || statusCode == 401 || statusCode == 403)) {
                String responseCode = errorBody.responseCode;
                if (responseCode != null) {
                    return responseCode;
                }
            }
            return errorMessages.lookup(statusCode);
        }
        // Reached for a successful response or for an exception of an unlisted type.
        return errorMessages.lookup(0);
    }

    public JSONObject toJsonBody() {
        // This may be null when no subclass overrides a factory method, and it is passed to
        // AlertRequestBuilder as is.
        ConfigEntry request = buildRequest();
        AlertRequestBuilder builder;
        if (Integer.parseInt("0") != 0) {
            request = null;
            builder = null;
        } else {
            builder = new AlertRequestBuilder();
        }
        return builder.build(BASPApplication.getAppContext(), request);
    }
}
