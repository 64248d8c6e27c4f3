/*
 * Immutable value holding three normalized strings plus either a nested list of byte arrays or a
 * nonzero integer, as chosen by which constructor is used. The three strings are joined once into
 * combined at construction. toString renders every field with a label, Base64-encoding each byte
 * array of each inner list.
 */
package bundle;

import android.util.Base64;

import java.util.List;

import app.lifecycle.TextHelper;
import app.text.TextTransformer;
import app.util.FingerprintCallback;

public final class EncodedBundle {
    public final String head;
    public final String middle;
    public final String tail;
    public final int flags;

    public final String combined;
    public final List<List<byte[]>> chunks;

    /**
     * Chunk form: chunks is passed through FingerprintCallback.normalize and flags is fixed at 0.
     */
    public EncodedBundle(String head, String middle, String tail, List<List<byte[]>> chunks) {
        this.head = FingerprintCallback.normalize(head);
        this.middle = FingerprintCallback.normalize(middle);
        this.tail = FingerprintCallback.normalize(tail);
        this.chunks = FingerprintCallback.normalize(chunks);
        this.flags = 0;
        // combined is head, middle and tail joined with nothing between them, since the appended
        // "" adds no characters; normalized values "a", "b" and "c" give "abc".
        this.combined = new StringBuilder(this.head).append("").append(this.middle).append("").append(this.tail).toString();
    }

    /**
     * Flag form: chunks stays null, and flags != 0 is the condition handed to
     * FingerprintCallback.check before flags is stored.
     */
    public EncodedBundle(String head, String middle, String tail, int flags) {
        this.head = FingerprintCallback.normalize(head);
        this.middle = FingerprintCallback.normalize(middle);
        this.tail = FingerprintCallback.normalize(tail);
        this.chunks = null;
        FingerprintCallback.check(flags != 0);
        this.flags = flags;
        this.combined = new StringBuilder(this.head).append("").append(this.middle).append("").append(this.tail).toString();
    }

    public String getCombined() {
        return combined;
    }

    public int getFlags() {
        return flags;
    }

    public String getMiddle() {
        return middle;
    }

    /**
     * Returns null for bundles built with the flag constructor.
     */
    public List<List<byte[]>> getChunks() {
        return chunks;
    }

    public String getTail() {
        return tail;
    }

    public String getHead() {
        return head;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int offset = TextTransformer.randomOffset();
        // Each field is preceded by a label produced at runtime by TextTransformer.transformText.
        builder.append(TextTransformer.transformText(969, offset * 2 % offset == 0 ? "" : TextTransformer.transformText(16, ""))).append(head);
        offset = TextTransformer.randomOffset();
        builder.append(TextTransformer.transformText(159, offset * 4 % offset == 0 ? "" : TextTransformer.transformText(75, ""))).append(middle);
        offset = TextTransformer.randomOffset();
        builder.append(TextTransformer.transformText(-35, offset * 5 % offset != 0 ? TextTransformer.transformText(123, "") : "")).append(tail);
        offset = TextTransformer.randomOffset();
        builder.append(TextTransformer.transformText(98, offset * 5 % offset != 0 ? TextTransformer.transformText(33, "") : ""));

        // The chunks != null test in the loop condition lets flag-built bundles skip chunk output
        // entirely.
        for(int i = 0; chunks != null && i < chunks.size(); i++) {
            offset = TextTransformer.randomOffset();
            builder.append(TextTransformer.transformText(37, offset * 2 % offset != 0 ? TextHelper.transform("", 40) : ""));

            List<byte[]> chunk = (Integer.parseInt("0") != 0 ? null : chunks).get(i);
            for(int j = 0; j < chunk.size(); j++) {
                offset = TextTransformer.randomOffset();
                builder.append(TextTransformer.transformText(441, offset * 3 % offset == 0 ? "" : TextHelper.transform("", 107)));
                int marker;
                byte[] data;
                if (Integer.parseInt("0") != 0) {
                    marker = 9;
                    data = null;
                } else {
                    data = chunk.get(j);
                    marker = 7;
                }
                if (marker != 0) {
                    // Base64.DEFAULT does not set NO_WRAP, so each encoded array carries line
                    // breaks in the output.
                    builder.append(Base64.encodeToString(data, Base64.DEFAULT));
                }
                builder.append("");
            }
            offset = TextTransformer.randomOffset();
            builder.append(TextTransformer.transformText(47, offset * 2 % offset == 0 ? "" : TextTransformer.transformText(16, "")));
        }

        offset = TextTransformer.randomOffset();
        // flags is printed last as a decimal number, which is 0 for chunk-built bundles.
        return builder.append("").append(TextTransformer.transformText(33, offset * 4 % offset != 0 ? TextTransformer.transformText(32, "") : "")).append(flags).toString();
    }

}
