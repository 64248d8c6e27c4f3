package app.format;

import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

// The app's one currency formatter (US dollars: "$1,234.56")
public class AmountFormatter {
    private static final AmountFormatter instance = new AmountFormatter();

    public static AmountFormatter getInstance() {
        return instance;
    }

    public static AmountFormatter getFormatter() {
        return instance;
    }

    public static Format getFormat() {
        return NumberFormat.getCurrencyInstance(Locale.US);
    }

    public String format(Double amount) {
        return getFormat().format(amount);
    }
}
