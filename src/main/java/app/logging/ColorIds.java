package app.logging;

import com.fnbpa.biz.R;

// Text appearance of a field's error message
public final class ColorIds {
    public static final int PrimaryColor = R.style.field_error_text;

    private ColorIds() {
    }
}
