package nz.co.lorvario.phone.modules.approvals.fragments;

import android.view.View;

import app.banking2.PopupPresenter;
import app.strings.StringDecoder;

/**
 * A class for creating and handling listener interactions with the pop up menu views. 
 */
public class ClickListenerFactory extends PopupPresenter
{
    public final ApprovalDetailsFragment fragment;

    /**
     * Sets attributes for the ClickListener.
     * 
     * @param fragment 
     *        the ApprovalDetailsFragment that owns the pop up menu.
     */
    public ClickListenerFactory(final ApprovalDetailsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public View.OnClickListener getClickListener(String name)
    {
        if (name.equals(StringDecoder.decode(-1, ""))) 
        {
            return new ActionClickListener(this);
        }
        return super.getClickListener(name);
    }

    public static void invokeAction(ClickListenerFactory factory)
    {
        factory.hidePopup();
    }
}
