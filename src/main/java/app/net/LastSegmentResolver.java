package app.net;

import app.lifecycle.TextHelper;
import util.TextUtils;

public class LastSegmentResolver implements UrlResolver {
    // Keeps only the part after the last separator and puts a fixed prefix in front.
    @Override
    public String resolve(String path) {
        int i = path.lastIndexOf(".");
        if (i >= 0) {
            path = path.substring(i + 1);
        }
        final StringBuilder builder = new StringBuilder();
        int offset = TextHelper.nextOffset();
        return builder.append(TextHelper.transformText(59, offset * 5 % offset == 0 ? "" : TextUtils.padText("", 79)))
                .append(path)
                .toString();
    }
}
