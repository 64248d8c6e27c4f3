package app.codec;

import com.google.gson.Gson;

// The JSON codec's reading side
public class JsonDeserializer {

    public final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T deserialize(String json, Class<T> type) {
        try {
            return parse(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonCodec(e);
        }
    }
}
