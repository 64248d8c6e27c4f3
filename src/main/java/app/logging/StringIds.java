package app.logging;

import com.fnbpa.biz.R;

// Strings of the platform services: exit prompt, app title, resource placeholder pattern
public final class StringIds {
    public static final int FooterText = R.string.resource_placeholder_pattern;
    public static final int TitleText = R.string.app_name;
    public static final int cancel_text = R.string.exit_prompt_message;
    public static final int confirm_text = R.string.exit_prompt_confirm;

    private StringIds() {
    }
}
