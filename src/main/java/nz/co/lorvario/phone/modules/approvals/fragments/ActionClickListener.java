/*
 * Handles a tap on the popup action by dismissing the owning details fragment and then hiding the
 * popup, with click tracking around both steps.
 */
package nz.co.lorvario.phone.modules.approvals.fragments;

import android.view.View;

import app.http3.ClickTracker;

public class ActionClickListener implements View.OnClickListener
{
    public final ClickListenerFactory factory;

    public ActionClickListener(final ClickListenerFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public void onClick(View v)
    {
        ClickTracker.trackViewPress(v);
        try
        {
            ApprovalDetailsFragment.accessDismissAndNotify(factory.fragment);
            ClickListenerFactory.invokeAction(factory);
        }
        finally
        {
            // Runs even if dismissal throws, so navigation tracking is still recorded.
            ClickTracker.trackNavigation();
        }
    }
}
