/*
 * A list-row model wrapping a TransferTemplate2. The label is the template title, or empty when no
 * template is held, and the subtitle is always empty. The action text is always a string resource
 * whose key is built by TextHelper, whatever the detail state.
 */
package app.transfer.list;

import app.lifecycle.TextHelper;
import app.template.ResourceProvider;
import app.transfer.TransferTemplate2;

/**
 * List item for a transfer template entry.
 */
public class TransferActionItem extends ListItem<TransferTemplate2> {

    public TransferActionItem(final String value, final Runnable runnable, final int drawable) {
        super(value, Boolean.TRUE, runnable, drawable);
    }

    @Override
    public String getLabel() {
        return this.value != null ? this.value.getTitle() : "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getActionText() {
        int seed = TextHelper.seed();
        return ResourceProvider.getInstance().getStringResource(TextHelper.inject(111,
                seed * 3 % seed == 0 ? "" : TextHelper.inject(18, "")));
    }
}
