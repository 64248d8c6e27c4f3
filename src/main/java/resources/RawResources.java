package resources;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a raw resource as UTF-8 text. */
public final class RawResources {

    private RawResources() {
    }

    public static String read(Context context, int rawResourceId) throws IOException {
        try (InputStream in = context.getResources().openRawResource(rawResourceId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
