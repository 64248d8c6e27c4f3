/*
 * Shows a Double amount as a list row, formatting it with the shared AmountFormatter and giving it
 * no subtitle.
 */
package app.transfer.list;

import app.template.ResourceProvider;
import app.format.AmountFormatter;
import codec.StringCodec;

public class AmountItem extends ListItem<Double>
{
    public AmountItem(String title, Runnable runnable, int position)
    {
        super(title, runnable, position);
    }

    @Override
    public Boolean isEnabled()
    {
        // Enabled when the template fixes the amount: minimum and maximum are both set and equal,
        // for example min 50.0 and max 50.0. If reading them throws any exception, the row is
        // treated as enabled.
        try {
            return null != transfer
                    && null != transfer.getTemplate()
                    && null != transfer.getTemplate().getMinAmount()
                    && null != transfer.getTemplate().getMaxAmount()
                    && transfer.getTemplate().getMinAmount().equals(transfer.getTemplate().getMaxAmount());

        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public String getLabel()
    {
        return null != value ? (AmountFormatter.getInstance()).format(value) : "";
    }

    @Override
    public String getSubtitle()
    {
        return "";
    }

    @Override
    public String getActionText()
    {
        // Shown only when showDetail has been switched on through setShowDetail.
        return this.isShowDetail() ? ResourceProvider.getInstance().getStringResource(StringCodec.decode("", 8)) : "";
    }
}
