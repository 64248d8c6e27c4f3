/*
 * Shows a plain string as a selectable list row. The label is the string itself, or empty when no
 * value is set.
 */
package app.transfer.list;

import app.lifecycle.TextHelper;
import app.template.ResourceProvider;

public class TextItem extends ListItem<String>
{
    public TextItem(String title, Runnable runnable, int position)
    {
        super(title, runnable, position);
        // The only row type in this package that turns selectable on; the base leaves it false.
        this.selectable = true;
    }

    @Override
    public String getLabel()
    {
        return null != this.value ? this.value : "";
    }

    @Override
    public String getSubtitle()
    {
        return "";
    }

    @Override
    public String getActionText()
    {
        return this.isShowDetail() ? ResourceProvider.getInstance().getStringResource(TextHelper.decode(35, "")) : "";
    }
}
