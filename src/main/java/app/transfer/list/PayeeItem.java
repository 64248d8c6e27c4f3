/*
 * Shows a TransferTemplateData by name as a list row. showDetail is true, and the action text is
 * always shown.
 */
package app.transfer.list;

import app.lifecycle.TextHelper;
import app.template.ResourceProvider;
import app.transfer.TransferTemplateData;

public class PayeeItem extends ListItem<TransferTemplateData>
{
    public PayeeItem(String title, Runnable runnable, int position)
    {
        super(title, true, runnable, position);
    }

    @Override
    public String getLabel()
    {
        return null != value ? value.getName() : "";
    }

    @Override
    public String getSubtitle()
    {
        return "";
    }

    @Override
    public String getActionText()
    {
        // Returned without an isShowDetail check.
        return ResourceProvider
                .getInstance()
                .getStringResource(TextHelper.decode(6, ""));
    }
}
