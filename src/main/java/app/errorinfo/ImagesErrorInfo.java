/*
 * Describes errors from image requests. Unlike the BaseProvider-based providers, it extends
 * RequestResult and overrides message, which chooses the text by the kind of exception that
 * getError reports.
 */
package app.errorinfo;

import app.deposit.ImagesResponse;
import app.lifecycle.TextHelper;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextTransformer;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ImagesErrorInfo extends RequestResult {

    @Override
    public ConfigEntry createEntry() {
        int offset;
        // The second ConfigEntry argument is null here, where the other providers pass a second
        // label.
        return new ConfigEntry(TextHelper.transformText(203, ((offset = TextHelper.randomOffset()) * 4) % offset != 0 ? TextTransformer.transformText("", 17) : ""), null, message());
    }

    @Override
    public String message() {
        String text;
        int i;
        Exception error = getError();
        // A missing error gets its own text and the number 2115.
        if (error != null) {
            // SocketTimeoutException is itself an InterruptedIOException, so this branch catches
            // every interrupted-IO failure, timeouts included.
            if ((error instanceof SocketTimeoutException) || (error instanceof InterruptedIOException)) {
                int offset = TextTransformer.randomOffset();
                text = ((offset * 4) % offset != 0 ? TextHelper.transformText(54, "") : "");
                i = 10;
            } else if (error instanceof UnknownHostException) {
                int offset = TextTransformer.randomOffset();
                text = ((offset * 3) % offset != 0 ? TextTransformer.transformText("", 72) : "");
                i = 64;
            } else {
                int offset = TextTransformer.randomOffset();
                text = ((offset * 2) % offset == 0 ? "" : TextTransformer.transformText("", 69));
                i = -40;
            }
        } else {
            int offset = TextTransformer.randomOffset();
            text = ((offset * 5) % offset != 0 ? TextTransformer.transformText("", 117) : "");
            i = 2115;
        }
        // Each branch sets both the text and the number, and this single transformText call
        // combines them.
        return TextTransformer.transformText(text, i);
    }
}
