/*
 * A list-row model wrapping a Payee. The label is the payee's display name, or empty when no payee
 * is held, and the subtitle is always empty. Action text is only produced when the detail flag is
 * set.
 */
package app.transfer.list;

import app.template.ResourceProvider;
import app.text.TextDecoder;
import app.transfer.Payee;

public class PayeeListItem extends ListItem<Payee> {

    public PayeeListItem(final String value, final Runnable runnable, final int drawable) {
        super(value, runnable, drawable);
    }

    @Override
    public String getLabel() {
        return this.value != null ? this.value.getDisplayName() : "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getActionText() {
        // Rows without detail get an empty string, so no string-resource lookup happens for them.
        if (!this.isShowDetail()) {
            return "";
        }
        int seed = TextDecoder.seed();
        return ResourceProvider.getInstance().getStringResource(TextDecoder.decode(seed * 2 % seed != 0
                ? TextDecoder.decode("", 83)
                : "", 28));
    }
}
