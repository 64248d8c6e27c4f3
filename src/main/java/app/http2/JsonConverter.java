/*
 * Converts between JSON and objects with Gson: parseBody reads the stream to text through
 * readStream and maps it onto the requested type, while lookupCache serializes an object as a JSON
 * request body.
 */
package app.http2;

import app.text.TextShifter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Response parser that converts between JSON text and objects.
 */
public class JsonConverter extends ResponseParser {

    @Override
    public Object parseBody(InputStream body, Type type) throws ProxyException {
        try {
            return new GsonBuilder().create().fromJson(readStream(body), type);

        } catch (JsonParseException ex) {
            // A Gson parse failure is rethrown wrapped in ProxyException, so callers handle one
            // checked type.
            throw new ProxyException(ex);
        }
    }

    @Override
    public RequestBody lookupCache(Object mIds, Type objectType) {
        Gson serializer = new Gson();
        String json = Integer.parseInt("0") != 0 ? null : serializer.toJson(mIds, objectType);
        int seed = TextShifter.seed();
        String mediaType = seed * 2 % seed != 0 ? TextShifter.shiftText("", 34) : "";
        // The serialized JSON is sent with an application/json UTF-8 media type.
        return RequestBody.create(MediaType.Companion.get(Integer.parseInt("0") == 0 ? "application/json; charset=utf-8" : mediaType), json);
    }

}
