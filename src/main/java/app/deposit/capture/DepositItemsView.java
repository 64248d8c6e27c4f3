/*
 * Contract for a deposit list screen, through which callers push deposits grouped by day, a
 * selected deposit, a filter type or an empty state. The bind methods attach capture and retake
 * views for each filter type.
 */
package app.deposit.capture;

import android.view.View;

import app.deposit.DepositDay;
import app.deposit.DepositSummary;
import app.deposit.FilterType;
import app.strings.ConfigEntry;

import java.util.List;

/**
 * View contract for deposit items list screens.
 */
public interface DepositItemsView {
    void showDeposits(List<DepositDay> depositDays, boolean retainFirstItem);
    void showDepositType(FilterType filterType);
    void showItemWithType(DepositSummary depositSummary, FilterType filterType);
    void showDeposit(ConfigEntry configEntry, boolean replacePreviousView);
    void showEmptyState();
    void bindCaptureView(View view, FilterType filterType);
    void bindRetakeView(View view, FilterType filterType);
}
