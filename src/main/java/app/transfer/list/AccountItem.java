/*
 * Shows an Account as a transfer list row. Its label, balance, subtitle, detail, warning and error
 * texts come from entries looked up by decoded keys in the account's balance map, and most of them
 * are turned into localized strings through ResourceProvider. The row counts as enabled only when
 * the attached transfer's template forbids changing the account on the side this item stands for.
 * Every text method returns an empty string when no account value is set.
 */
package app.transfer.list;

import api.accounts.Account;
import api.accounts.Balance;
import app.lifecycle.TextHelper;
import app.template.ResourceProvider;
import codec.StringCodec;

public class AccountItem extends ListItem<Account>
{
    /**
     * Picks which template flag isEnabled checks: true means the source account, false means the
     * destination.
     */
    public Boolean outgoing;

    public AccountItem(String title, Runnable runnable, int position, Boolean outgoing)
    {
        super(title, runnable, position);
        this.outgoing = outgoing;
    }

    @Override
    public Boolean isEnabled()
    {
        // Enabled here means the account is fixed. For outgoing, that is when the template
        // disallows changing the from-account; otherwise, when it disallows changing the
        // to-account. The result is false until a transfer with a template is set.
        return null != this.transfer
                && null != this.transfer.getTemplate()
                && ((outgoing && !this.transfer.getTemplate().getCanChangeFromAccount())
                || (!outgoing && !this.transfer.getTemplate().getCanChangeToAccount()));
    }

    @Override
    public String getLabel()
    {
        return null != value ? value.getDisplayAccountName() : "";
    }

    @Override
    public String getBalanceText()
    {
        String text = "";

        if (value != null) {
            // The first key wins. If it has a balance, that key's resource is shown and the second
            // key is never checked.
            Balance balance = value.getHashBalance().get(TextHelper.decode(4, ""));
            if (balance != null) {
                text = ResourceProvider.getInstance().getStringResource(TextHelper.decode(4, ""));
            }
            else if (value.getHashBalance().get(TextHelper.decode(124, "")) != null) {
                text = ResourceProvider.getInstance().getStringResource(TextHelper.decode(9, ""));
            }
        }

        return text;
    }

    @Override
    public String getSubtitle()
    {
        if (value != null) {
            // The subtitle shows the balance amount itself. Without it, a fixed resource appears
            // only when getDetailText is also empty, so the subtitle and the detail text never
            // both show that way.
            Balance balance = value.getHashBalance().get(TextHelper.decode(4, ""));
            if (balance != null) {
                return balance.getDisplayAmount();
            }
            else if (getDetailText().isEmpty()) {
                return ResourceProvider.getInstance().getStringResource(TextHelper.decode(697, ""));
            }
        }

        return "";
    }

    @Override
    public String getDetailText()
    {
        if (value != null) {
            // Falls back to a second key when the first has no entry. The amount of whichever key
            // is found is shown, and the text is empty if neither is found.
            Balance balance = value.getHashBalance().get(TextHelper.decode(77, ""));

            if (balance == null) {
                balance = value.getHashBalance().get(TextHelper.decode(187, ""));
            }

            if (balance == null) {
                return "";
            }

            return balance.getDisplayAmount();
        }
        return "";
    }

    @Override
    public String getActionText()
    {
        // The action text appears only when showDetail is true, and the three-argument constructor
        // used here leaves it false.
        return this.isShowDetail() ? ResourceProvider.getInstance().getStringResource(StringCodec.decode("", 901)) : "";
    }

    @Override
    public String getWarningText()
    {
        String text = "";

        if (value != null) {
            final Balance balance = value.getHashBalance().get(TextHelper.decode(135, ""));

            if (balance != null) {
                text = ResourceProvider.getInstance().getStringResource(TextHelper.decode(5, ""));
            }
        }

        return text;
    }

    @Override
    public String getErrorText()
    {
        String text = "";

        if (value != null) {
            // The first key takes precedence: the second key's error resource is used only when
            // the first key has no balance.
            Balance balance = value.getHashBalance().get(StringCodec.decode("", 6));

            if (balance != null) {
                text = ResourceProvider.getInstance().getStringResource(StringCodec.decode("", -23));
            }
            else {
                balance = value.getHashBalance().get(StringCodec.decode("", 77));

                if (balance != null) {
                    text = ResourceProvider.getInstance().getStringResource(StringCodec.decode("", 165));
                }
            }
        }

        return text;
    }
}
