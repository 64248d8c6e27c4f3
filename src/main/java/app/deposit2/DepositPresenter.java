/*
 * Tracks which deposit filter type is selected and drives a DepositItemsView from it. Choosing a
 * type by description remembers the old type in pendingType, shows the new one and raises
 * needsRefresh. The next successful search response clears that flag, shows the empty state once,
 * then lists the returned deposits. Failed responses also clear the flag and go to showDeposit
 * instead. State can be restored from a map, and session updates are pushed through services from
 * ServiceLocator.
 */
package app.deposit2;

import app.auth2.SessionProvider;
import app.bridge.ServiceBridge;
import app.deposit.DatedDepositList;
import app.deposit.DepositSummary;
import app.deposit.FilterType;
import app.deposit.capture.DepositItemsView;
import app.deposit.capture.DepositResponseParser;
import app.deposit.capture.DepositSelectionListener;
import app.di.ServiceLocator;
import app.errorinfo.DatedDepositListErrorInfo;
import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;

import android.view.View;

import java.util.Map;

public class DepositPresenter implements DepositSelectionListener
{
    public FilterType selectedType;
    public FilterType pendingType;
    public Boolean needsRefresh;
    public DepositItemsView listener;

    public DepositPresenter(DepositItemsView listener)
    {
        this.needsRefresh = Boolean.FALSE;
        this.listener = listener;
    }

    public void applyTypeToView(View view)
    {
        // Falls back to DEFAULT so both bind calls below never receive a null type.
        if (this.selectedType == null)
        {
            this.selectedType = FilterType.DEFAULT;
        }
        listener.bindCaptureView(view, selectedType);
        listener.bindRetakeView(view, selectedType);
    }

    public final void refreshIfPending()
    {
        if (needsRefresh)
        {
            // Clears the flag first, so the empty state is shown once per type change.
            clearPending();
            listener.showEmptyState();
        }
    }

    /**
     * Handles an error result by clearing state and notifying the listener.
     */
    public final void dispatchResult(ConfigEntry errorEntry, boolean isEmpty)
    {
        clearPending();
        listener.showDeposit(errorEntry, isEmpty);
    }

    public void requestSessionUpdate()
    {
        ServiceBridge messageBus = ServiceLocator.getService(ServiceBridge.class);
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
        String sessionId = sessionProvider.getSessionId();
        messageBus.sendSimpleMessage(sessionId);
    }

    public void selectTypeByDescription(String description)
    {
        // Keeps the previous type before it is replaced.
        pendingType = selectedType;
        selectedType = FilterType.findByDescription(description);
        listener.showDepositType(selectedType);
        needsRefresh = Boolean.TRUE;
    }

    @Override
    public void handleDepositSelection(DepositSummary depositSummary)
    {
        listener.showItemWithType(depositSummary, selectedType);
    }

    @Override
    public void handleOnSearchDepositsEvent(DatedDepositListErrorInfo response)
    {
        ConfigEntry errorEntry =
                DepositResponseParser.checkDatedDeposit(response, selectedType);
        // A null entry from the parser means the response passed its checks for the selected type.
        if (errorEntry == null)
        {
            refreshIfPending();
            DatedDepositList payload = (DatedDepositList) response.getResponse();
            // Runs after refreshIfPending, which leaves needsRefresh false, so the second argument
            // here is true.
            listener.showDeposits(payload.getDatedDeposit(), !needsRefresh);
        }
        else
        {
            dispatchResult(errorEntry, false);
        }
    }

    public final void clearPending()
    {
        if (needsRefresh)
        {
            needsRefresh = Boolean.FALSE;
        }
    }

    public void restoreFromState(Map<String, Object> state)
    {
        // A null map leaves the current selection unchanged, and so does a missing
        // "selectedFilter" entry.
        if (state == null)
        {
            return;
        }

        FilterType type = (FilterType)state.get("selectedFilter");

        if (type != null)
        {
            selectedType = type;
            listener.showDepositType(selectedType);
        }
    }
}
