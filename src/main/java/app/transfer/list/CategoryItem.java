/*
 * Shows a TransferTemplate by its name as a list row. It passes showDetail true to the base and
 * always has an action text.
 */
package app.transfer.list;

import app.template.ResourceProvider;
import app.transfer.TransferTemplate;
import codec.StringCodec;

public class CategoryItem extends ListItem<TransferTemplate>
{
    public CategoryItem(String title, Runnable runnable, int position)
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
        // Returned without an isShowDetail check, unlike AccountItem, AmountItem and TextItem.
        return ResourceProvider
                .getInstance()
                .getStringResource(StringCodec.decode("", 5));
    }
}
