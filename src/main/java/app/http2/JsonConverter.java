package app.http2;

import app.text.TextShifter;

import s7.aOsA;
import s7.dYgg;

import app.codec.LPXO;
import app.codec.eSdi;
import app.codec.necE;
import app.codec.tvuk;

import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Response parser that converts between JSON text and objects.
 */
public class JsonConverter extends ResponseParser {

    @Override
    public Object parseBody(InputStream body, Type type) throws ProxyException {
        try {
            return new tvuk().UWNB().Tqya(readStream(body), type);

        } catch (eSdi | necE ex) {
            throw new ProxyException(ex);
        }
    }

    @Override
    public dYgg lookupCache(Object mIds, Type objectType) {
        LPXO serializer = new LPXO();
        String json = Integer.parseInt("") != 0 ? null : serializer.et4T(mIds, objectType);
        int seed = TextShifter.seed();
        String mediaType = seed * 2 % seed != 0 ? TextShifter.shiftText("", 34) : "";
        return dYgg.ITFp(aOsA.bew3.UWNB(Integer.parseInt("") == 0 ? TextShifter.shiftText(mediaType, 5) : mediaType), json);
    }

}
