package app.events;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps an amount field to digits: at most the given whole digits and decimal places, grouping commas aside, as the
 * screens show a formatted amount (or, with one limit, at most that many digits and no decimal point).
 */
public class AmountInputFilter implements InputFilter {

    private final Pattern pattern;
    private final boolean grouped;

    public AmountInputFilter(int maxLength) {
        pattern = Pattern.compile("\\d{0," + maxLength + "}");
        grouped = false;
    }

    public AmountInputFilter(int decimalPlaces, int maxWholeDigits, boolean allowNegative) {
        pattern = Pattern.compile((allowNegative ? "-?" : "") + "\\d{0," + maxWholeDigits + "}"
                + (decimalPlaces > 0 ? "(\\.\\d{0," + decimalPlaces + "})?" : ""));
        grouped = true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(grouped ? result.replace(",", "") : result).matches() ? null : "";
    }
}
