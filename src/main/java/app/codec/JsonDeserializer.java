package app.codec;

// The JSON codec's reading side
public class JsonDeserializer extends LPXO {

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
