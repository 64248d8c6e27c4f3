/*
 * Base for transfer list rows. It holds the row's title, value, action, position and flags, plus
 * the transfer the row belongs to, and gives empty-string defaults for the optional texts.
 * Subclasses supply the label, subtitle and action text, and may replace the enabled rule and the
 * other texts using the transfer's template and the value.
 */
package app.transfer.list;

import app.transfer.TransferBase;

public abstract class ListItem<T>
{
    /**
     * Set through setTransfer, so it can be null before then. The subclasses' isEnabled rules read
     * its template.
     */
    public TransferBase transfer;
    public T value;
    /**
     * The chained assignment starts both enabled and selectable as false. selectable has no
     * initializer of its own, so it stays false unless a subclass sets it.
     */
    public Boolean enabled = selectable = false;
    public String title;
    public Runnable runnable;
    public int position;
    public Boolean selectable;
    public Boolean showDetail;

    public ListItem(String title, Boolean showDetail, Runnable runnable, int position)
    {
        this.title = title;
        this.runnable = runnable;
        this.position = position;
        this.showDetail = showDetail;
    }

    public ListItem(String title, Runnable runnable, int position)
    {
        // Defaults showDetail to false.
        this(title, false, runnable, position);
    }

    public void setTransfer(TransferBase transfer)
    {
        this.transfer = transfer;
    }

    public void setAction(Runnable runnable)
    {
        this.runnable = runnable;
    }

    /**
     * Returns the stored flag. AccountItem and AmountItem replace this with a template rule, so
     * setEnabled has no effect on them.
     */
    public Boolean isEnabled()
    {
        return this.enabled;
    }

    public abstract String getLabel();

    public String getBalanceText()
    {
        return "";
    }

    public void setValue(T value)
    {
        this.value = value;
    }

    public Boolean hasValue()
    {
        return null != value;
    }

    public abstract String getSubtitle();

    public String getDetailText()
    {
        return "";
    }

    public Runnable getAction()
    {
        return this.runnable;
    }

    public Boolean isShowDetail()
    {
        return this.showDetail;
    }

    public T getValue()
    {
        return value;
    }

    public abstract String getActionText();

    public int getPosition()
    {
        return this.position;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setShowDetail(Boolean showDetail)
    {
        this.showDetail = showDetail;
    }

    public String getErrorText()
    {
        return "";
    }

    public String getWarningText()
    {
        return "";
    }

    public String getHint()
    {
        return "";
    }

    public Boolean isSelectable()
    {
        return this.selectable;
    }

    /**
     * Returns the title given to the constructor.
     */
    public String getTitle2()
    {
        return this.title;
    }
}
