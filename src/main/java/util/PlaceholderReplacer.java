package util;

import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.text.TextShifter;

/**
 * Helper utility class that replaces a generated marker inside a string with a numeric value.
 */
public final class PlaceholderReplacer {

    /**
     * Prefix of the markers that get replaced.
     */
    public static final String MARKER;

    static {
        int seed = TextHelper.seed();
        MARKER = AppUtils.urlEncode(TextHelper.transformText(5,
                seed * 3 % seed == 0 ? "" : TextHelper.transformText(82, "")));
    }

    // Disable instantiation for utility classes
    private PlaceholderReplacer() {
        // Nothing to do
    }

    /**
     * Replaces all occurrences of the marker in the input string with the specified value.
     *
     * @param input   content to be replaced
     * @param element variable serves as a replacement
     * @return String
     */
    public static String replaceMarker(final String input, final long element) {
        int seed = TextHelper.seed();
        return input.replaceAll(MARKER + TextHelper.transformText(105,
                seed * 3 % seed != 0 ? TextShifter.shiftText("", 110) : ""), MARKER + element);
    }
}
