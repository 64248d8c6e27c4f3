package app.codec;

// A body that can't be read as the expected JSON
public class JsonCodec extends RuntimeException {

    public JsonCodec(Throwable cause) {
        super(cause);
    }
}
