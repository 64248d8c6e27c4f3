package app.crypto;

import android.util.Base64;

import java.io.IOException;

// Base64 text of binary values (encrypted preferences, cheque images, hashed tokens)
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return encode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
