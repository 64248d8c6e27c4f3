/*
 * Base for parsers that turn a response body stream into an object of a requested Type. Subclasses
 * supply parseBody and lookupCache, and readStream gives them the whole stream as one string.
 */
package app.http2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

public abstract class ResponseParser {

    /**
     * Reads 1024-char chunks until read returns -1, decoding with InputStreamReader's platform
     * default charset. It closes the reader, and with it the stream, after the last chunk, and
     * wraps any IOException in a ProxyException.
     */
    public String readStream(java.io.InputStream stream) throws ProxyException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder buffer = new StringBuilder();
            char[] chunk = new char[1024];
            int read;
            while ((read = reader.read(chunk)) != -1) {
                buffer.append(chunk, 0, read);
            }
            String payload = buffer.toString();
            reader.close();
            return payload;
        } catch (IOException e) {
            e.getMessage();
            throw new ProxyException(e);
        }
    }

    /**
     * RetryingRequestTask creates the parser class reflectively and calls this with the body
     * stream; JSON and ProxyException failures are caught there and stored as the response error.
     */
    public abstract Object parseBody(java.io.InputStream stream, Type type) throws ProxyException;


    public abstract RequestBody lookupCache(Object id, Type responseType);

}
