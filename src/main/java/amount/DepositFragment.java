/*
 * Builds the deposit landing screen: it inflates the deposit_main layout, sets its title, and
 * fills a grid with two action tiles, one opening DepositNewFragment and one opening
 * DepositHistoryFragment. onCreateView builds an ActionRequest for each tile in a fixed order (new
 * at index 0, history at index 1) and hands the pair to a GridAdapter. A click listener maps the
 * tapped position back to the same two targets and asks the shared ConfigHolder to navigate there.
 * It passes runnables that call back into this fragment's reloadData and stopLoading. Each click
 * is bracketed by ClickTracker calls.
 */
package amount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import app.action.ActionRequest;
import app.banking2.GridAdapter;
import app.http3.ClickTracker;
import app.ui2.ButtonStyles;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import nz.co.lorvario.phone.ui.views.FullPageFragment;

/**
 * Full-page fragment with no fields of its own, so all of its state lives in onCreateView's locals
 * and in the titles the click listener captures.
 */
public class DepositFragment extends FullPageFragment
{
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to viewGroup; the fragment framework attaches the view that
        // onCreateView returns.
        View inflate = layoutInflater.inflate(R.layout.deposit_main, viewGroup, false);
        String adapterState = "0";
        // Integer.parseInt("0") is zero, so the else branch runs. The same scheme repeats below:
        // each working branch leaves step nonzero or state at "0", which sends the next check into
        // its working branch, so the steps run in the order written.
        int parseInt = Integer.parseInt("0");
        String pendingState = "9";
        ActionRequest[] actionRequestArr = null;
        View rootView;
        String state;
        int step;
        if (parseInt != 0) {
            state = "0";
            step = 13;
            rootView = null;
        } else {
            View titleView = inflate.findViewById(R.id.txtTitle);
            step = 9;
            state = "9";
            rootView = inflate;
            // From here on, inflate refers to the title TextView rather than the root; the cast
            // that sets the title depends on this swap, and the root survives only in rootView.
            inflate = titleView;
        }
        if (step != 0) {
            ((TextView) inflate).setText(getString(R.string.deposit_landingTitle));
            step = 0;
            state = "0";
        } else {
            step += 7;
        }
        View gridViewRaw;
        if (Integer.parseInt(state) != 0) {
            step += 10;
            gridViewRaw = null;
        } else {
            // The grid is looked up on rootView because inflate now holds the title view.
            gridViewRaw = rootView.findViewById(R.id.gvDeposit);
            step += 3;
            state = "9";
        }
        GridView gridView;
        Fragment fragment;
        if (step != 0) {
            gridView = (GridView) gridViewRaw;
            fragment = this;
            step = 0;
            state = "0";
        } else {
            step += 8;
            gridView = null;
            fragment = null;
        }
        String newTitle;
        if (Integer.parseInt(state) != 0) {
            step += 5;
            newTitle = null;
        } else {
            // fragment is this; the resolved string becomes the first tile's subtitle and is also
            // captured by the click listener as the navigation title.
            newTitle = fragment.getString(R.string.deposit_newTitle);
            step += 4;
            state = "9";
        }
        int historyTitleRes;
        Fragment historyFragment;
        if (step != 0) {
            historyTitleRes = R.string.deposit_historyTitle;
            historyFragment = this;
            state = "0";
            step = 0;
        } else {
            step += 8;
            historyFragment = null;
            historyTitleRes = 1;
            newTitle = null;
        }
        String historyTitle;
        if (Integer.parseInt(state) != 0) {
            step += 5;
            historyTitle = null;
        } else {
            // historyFragment is this and historyTitleRes is deposit_historyTitle; the string is
            // used for the second tile and its navigation item.
            historyTitle = historyFragment.getString(historyTitleRes);
            step += 3;
            state = "9";
        }
        ActionRequest[] actionRequests;
        ActionRequest[] requestArray;
        if (step != 0) {
            // Two slots: index 0 for the new-deposit tile and index 1 for history; the click
            // listener's position test relies on this order.
            actionRequests = new ActionRequest[2];
            state = "0";
            requestArray = actionRequests;
            step = 0;
        } else {
            step += 6;
            requestArray = null;
            actionRequests = null;
        }
        int index;
        ActionRequest.ActionRequestBuilder actionRequestBuilder;
        if (Integer.parseInt(state) != 0) {
            step += 13;
            index = 1;
            actionRequestBuilder = null;
        } else {
            // Builder for the new-deposit tile; index is set to 0 in this branch so the built
            // request lands in the first slot.
            actionRequestBuilder = new ActionRequest.ActionRequestBuilder();
            step += 3;
            index = 0;
            state = "9";
        }
        int breadcrumbId;
        if (step != 0) {
            actionRequestBuilder = actionRequestBuilder.setSubtitle(newTitle);
            breadcrumbId = R.id.breadcrumb_depositNew;
            state = "0";
            step = 0;
        } else {
            step += 7;
            breadcrumbId = 1;
        }
        ButtonStyles buttonStyles;
        if (Integer.parseInt(state) != 0) {
            step += 12;
            buttonStyles = null;
        } else {
            actionRequestBuilder = actionRequestBuilder.setIconRes(breadcrumbId);
            buttonStyles = ButtonStyles.DEPOSIT_NEW_STYLE;
            step += 7;
            state = "9";
        }
        if (step != 0) {
            // The tile's style is the primary analytics value and DEPOSIT_NEW the fallback; the
            // history builder repeats this with DEPOSIT_HISTORY.
            actionRequestBuilder = actionRequestBuilder.setAnalytics(buttonStyles).setFallbackAnalytics(ButtonStyles.DEPOSIT_NEW);
            state = "0";
            step = 0;
        } else {
            step += 12;
        }
        if (Integer.parseInt(state) != 0) {
            step += 13;
        } else {
            // The target class here and the request code set next tie this tile to
            // DepositNewFragment and the grid_depositNew id.
            actionRequestBuilder = actionRequestBuilder.setTargetClass(DepositNewFragment.class);
            step += 12;
            state = "9";
        }
        if (step != 0) {
            actionRequestBuilder = actionRequestBuilder.setRequestCode(R.id.grid_depositNew);
            state = "0";
            step = 0;
        } else {
            step += 11;
        }
        if (Integer.parseInt(state) != 0) {
            step += 5;
        } else {
            // requestArray and actionRequests refer to the same array, so the reassignment after
            // the store keeps both pointing at the filled array.
            actionRequests[index] = actionRequestBuilder.build();
            step += 12;
            state = "9";
            actionRequests = requestArray;
        }
        ActionRequest.ActionRequestBuilder historyBuilder;
        if (step != 0) {
            // Builds the history tile, mirroring the steps above with the history title,
            // breadcrumb id, styles, target class and request code.
            historyBuilder = new ActionRequest.ActionRequestBuilder();
            state = "0";
            step = 0;
        } else {
            step += 8;
            historyBuilder = null;
        }
        int historyBreadcrumbId;
        if (Integer.parseInt(state) != 0) {
            step += 10;
            historyBreadcrumbId = 1;
        } else {
            historyBuilder = historyBuilder.setSubtitle(historyTitle);
            step += 3;
            historyBreadcrumbId = R.id.breadcrumb_depositHistory;
            state = "9";
        }
        ButtonStyles historyStyles;
        if (step != 0) {
            historyBuilder = historyBuilder.setIconRes(historyBreadcrumbId);
            historyStyles = ButtonStyles.DEPOSIT_HISTORY_STYLE;
            state = "0";
            step = 0;
        } else {
            step += 10;
            historyStyles = null;
        }
        if (Integer.parseInt(state) != 0) {
            step += 6;
        } else {
            historyBuilder = historyBuilder.setAnalytics(historyStyles).setFallbackAnalytics(ButtonStyles.DEPOSIT_HISTORY);
            step += 12;
            state = "9";
        }
        int lastStep;
        if (step != 0) {
            historyBuilder = historyBuilder.setTargetClass(DepositHistoryFragment.class);
            state = "0";
            // lastStep takes over from step: it is 0 here, then becomes 4 once the request code is
            // set, which sends the build into slot 1.
            lastStep = 0;
        } else {
            lastStep = step + 6;
        }
        if (Integer.parseInt(state) != 0) {
            lastStep += 11;
            pendingState = state;
        } else {
            historyBuilder = historyBuilder.setRequestCode(R.id.grid_depositHistory);
            lastStep += 4;
        }
        if (lastStep != 0) {
            actionRequests[1] = historyBuilder.build();
            // actionRequestArr starts null and is pointed at the two-element array only here; it
            // is what the adapter below receives.
            actionRequestArr = requestArray;
        } else {
            adapterState = pendingState;
        }
        // adapterState is still "0" on the path traced above, so the adapter is installed with
        // both requests.
        if (Integer.parseInt(adapterState) == 0) {
            gridView.setAdapter(new GridAdapter(layoutInflater, actionRequestArr));
        }
        // Effectively final copies, since newTitle and historyTitle are reassigned above and an
        // anonymous class can only capture effectively final locals.
        final String newTitleText = newTitle;
        final String historyTitleText = historyTitle;
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tracking starts before navigation; trackResume runs on both the normal and the
                // throwing path, and any Throwable is rethrown unchanged.
                ClickTracker.trackViewChange(view, position);
                try {
                    ConfigHolder configHolder;
                    NavigationItem navigationItem;
                    // Position 0 is the new-deposit tile because its request sits at index 0; any
                    // other position, including 1, opens history.
                    if (position == 0) {
                        configHolder = ConfigHolder.getConfig();
                        // Uses the same title and breadcrumb id as the tile, the icon from
                        // DEPOSIT_NEW, default mode, a fresh refresh and reload runnable bound to
                        // this fragment, and null as the last argument.
                        navigationItem = new NavigationItem(newTitleText, R.id.breadcrumb_depositNew, ButtonStyles.DEPOSIT_NEW.getIcon().getResourceId(), DepositNewFragment.class,
                                NavigationMode.DEFAULT, DepositFragment.getRefreshTask(DepositFragment.this), DepositFragment.getReloadTask(DepositFragment.this), null);
                    } else {
                        configHolder = ConfigHolder.getConfig();
                        navigationItem = new NavigationItem(historyTitleText, R.id.breadcrumb_depositHistory, ButtonStyles.DEPOSIT_HISTORY.getIcon().getResourceId(),
                                DepositHistoryFragment.class, NavigationMode.DEFAULT, DepositFragment.getRefreshTask(DepositFragment.this), DepositFragment.getReloadTask(DepositFragment.this), null);
                    }
                    // Navigation goes through the config object returned by
                    // ConfigHolder.getConfig(), fetched anew on each click.
                    configHolder.navigateTo(navigationItem);
                    ClickTracker.trackResume();
                    return;
                } catch (Throwable th) {
                    ClickTracker.trackResume();
                    throw th;
                }
            }
        };
        gridView.setOnItemClickListener(itemClickListener);
        // Returns the root layout, not the title view that inflate now holds.
        return rootView;
    }

    /**
     * Static bridge the listener calls to get a runnable that calls reloadData on the given
     * fragment when run.
     */
    public static Runnable getRefreshTask(DepositFragment depositFragment) {
        return depositFragment.createRefreshTask();
    }

    /**
     * Static bridge returning a runnable that calls stopLoading on the given fragment when run.
     */
    public static Runnable getReloadTask(DepositFragment depositFragment) {
        return depositFragment.createReloadTask();
    }

    /**
     * Each call returns a new runnable bound to this instance; nothing happens until its receiver
     * calls run().
     */
    public final Runnable createRefreshTask() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DepositFragment.triggerRefresh(DepositFragment.this);
            }
        };
        return runnable;
    }

    public static void triggerRefresh(DepositFragment depositFragment) {
        depositFragment.reloadData();
    }

    /**
     * This runnable ends in stopLoading via triggerReload, while the one from createRefreshTask
     * ends in reloadData.
     */
    public final Runnable createReloadTask() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DepositFragment.triggerReload(DepositFragment.this);
            }
        };
        return runnable;
    }

    public static void triggerReload(DepositFragment depositFragment) {
        depositFragment.stopLoading();
    }
}
