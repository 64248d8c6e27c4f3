/*
 * Builds the payments landing page: a title and a grid with two tiles, Pay and History.
 * onCreateView inflates the layout and sets the title text. It then builds one ActionRequest per
 * tile, each with a subtitle, icon id, analytics style and request code, and gives both requests
 * to a GridAdapter. Tapping a tile navigates through ConfigHolder with a NavigationItem aimed at
 * BillPaymentFragment or PaymentHistoryFragment. Each NavigationItem carries two runnables from
 * the factory methods, which open payment history or payments on the activity singleton.
 */
package app.banking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import nz.co.lorvario.phone.activities.MobilitiActivity;

import ui.fragment.AnimatedTextFragment;
import app.http3.ClickTracker;
import app.banking2.GridAdapter;
import app.ui2.ButtonStyles;
import navigation.NavigationItem;
import navigation.ConfigHolder;
import navigation.NavigationMode;
import app.action.ActionRequest;

public class PaymentsFragment extends AnimatedTextFragment {
    /**
     * Static wrappers let the anonymous click listener reach the runnable factories.
     */
    public static Runnable getPayRunnable(PaymentsFragment fragment) {
        return fragment.createPayRunnable();
    }

    public static Runnable getHistoryRunnable(PaymentsFragment fragment) {
        return fragment.createHistoryRunnable();
    }

    /**
     * Each call returns a new Runnable; the activity instance is looked up only when run executes,
     * not when the Runnable is created.
     */
    public final Runnable createPayRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().openPayments();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // step2 stays 0 until the History request is stored, which sets it to 4 so the adapter is
        // attached.
        int step2 = 0;
        View view = inflater.inflate(R.layout.payment_main, parent, false);
        String str = "0";
        // parseInt of "0" is 0, and each step/flag pair is set so the following test picks the
        // working branch; traced through, every builder call below runs.
        int parseInt = Integer.parseInt("0");
        String str2 = "4";
        ButtonStyles historyStyle = null;
        View View_layout_payment_main;
        int step;
        String flag;
        if (parseInt != 0) {
            flag = "0";
            step = 7;
            View_layout_payment_main = null;
        } else {
            View titleView = view.findViewById(R.id.paymentsTitle);
            step = 3;
            flag = "4";
            View_layout_payment_main = view;
            // From here view points at the title TextView, while View_layout_payment_main keeps
            // the inflated root, which is the value returned.
            view = titleView;
        }
        if (step != 0) {
            ((TextView) view).setText(getString(R.string.payments_mainTitle));
            step = 0;
            flag = "0";
        } else {
            step += 14;
        }
        View gridViewRaw;
        if (Integer.parseInt(flag) != 0) {
            step += 11;
            gridViewRaw = null;
        } else {
            // step reaches 11 here, so the next branch casts the grid and sets fragment to this.
            gridViewRaw = View_layout_payment_main.findViewById(R.id.gvPayments);
            step += 11;
            flag = "4";
        }
        GridView gridView;
        Fragment fragment;
        if (step != 0) {
            gridView = (GridView) gridViewRaw;
            fragment = this;
            step = 0;
            flag = "0";
        } else {
            step += 8;
            gridView = null;
            fragment = null;
        }
        String payString;
        if (Integer.parseInt(flag) != 0) {
            step += 11;
            payString = null;
        } else {
            // The Pay tile's label, reused later as the navigation title for position 0.
            payString = fragment.getString(R.string.payments_paymentTile);
            step += 4;
            flag = "4";
        }
        int res;
        Fragment pThis;
        if (step != 0) {
            // res is the History title string, read in the next step as historyString.
            res = R.string.payments_historyTitle;
            pThis = this;
            flag = "0";
            step = 0;
        } else {
            step += 15;
            pThis = null;
            res = 1;
            payString = null;
        }
        String historyString;
        if (Integer.parseInt(flag) != 0) {
            step += 6;
            historyString = null;
        } else {
            historyString = pThis.getString(res);
            step += 8;
            flag = "4";
        }
        ActionRequest.ActionRequestBuilder requestBuilder;
        if (step != 0) {
            requestBuilder = new ActionRequest.ActionRequestBuilder();
            step = 0;
            flag = "0";
        } else {
            step += 13;
            requestBuilder = null;
        }
        int breadcrumbId;
        if (Integer.parseInt(flag) != 0) {
            step += 6;
            breadcrumbId = 1;
        } else {
            // The Pay label becomes the tile subtitle, and its breadcrumb id is passed as the icon
            // resource.
            requestBuilder = requestBuilder.setSubtitle(payString);
            step += 6;
            breadcrumbId = R.id.breadcrumb_paymentsPay;
            flag = "4";
        }
        ButtonStyles payTileStyle;
        if (step != 0) {
            requestBuilder = requestBuilder.setIconRes(breadcrumbId);
            payTileStyle = ButtonStyles.PAY_TILE;
            step = 0;
            flag = "0";
        } else {
            step += 13;
            payTileStyle = null;
        }
        if (Integer.parseInt(flag) != 0) {
            step += 4;
        } else {
            // The Pay tile gets PAY_TILE analytics with PAY as fallback; the History request below
            // gets only HISTORY_TILE.
            requestBuilder = requestBuilder.setAnalytics(payTileStyle).setFallbackAnalytics(ButtonStyles.PAY);
            step += 3;
            flag = "4";
        }
        if (step != 0) {
            // Only the Pay request is given a target class.
            requestBuilder = requestBuilder.setTargetClass(BillPaymentFragment.class);
            step = 0;
            flag = "0";
        } else {
            step += 8;
        }
        if (Integer.parseInt(flag) != 0) {
            step += 8;
        } else {
            requestBuilder = requestBuilder.setRequestCode(R.id.grid_paymentsPay);
            step += 6;
            flag = "4";
        }
        ActionRequest payRequest;
        int requestCount;
        if (step != 0) {
            payRequest = requestBuilder.build();
            // requestCount 2 sizes the array: index 0 holds Pay and index 1 holds History,
            // matching the positions handled in onItemClick.
            requestCount = 2;
            step = 0;
            flag = "0";
        } else {
            step += 6;
            payRequest = null;
            requestCount = 1;
        }
        ActionRequest[] actionRequestArr;
        if (Integer.parseInt(flag) != 0) {
            step += 4;
            actionRequestArr = null;
        } else {
            actionRequestArr = new ActionRequest[requestCount];
            step += 4;
            flag = "4";
        }
        if (step != 0) {
            actionRequestArr[0] = payRequest;
            step = 0;
            flag = "0";
        } else {
            step += 11;
        }
        ActionRequest.ActionRequestBuilder historyBuilder;
        if (Integer.parseInt(flag) != 0) {
            step += 15;
            historyBuilder = null;
        } else {
            historyBuilder = new ActionRequest.ActionRequestBuilder();
            step += 6;
            flag = "4";
        }
        int historyBreadcrumbId;
        if (step != 0) {
            historyBuilder = historyBuilder.setSubtitle(historyString);
            historyBreadcrumbId = R.id.breadcrumb_paymentsHistory;
            step = 0;
            flag = "0";
        } else {
            step += 4;
            historyBreadcrumbId = 1;
        }
        // flag is "0" here, so the History icon and style are set and str2 stays "4".
        if (Integer.parseInt(flag) != 0) {
            step += 9;
            str2 = flag;
        } else {
            historyBuilder = historyBuilder.setIconRes(historyBreadcrumbId);
            historyStyle = ButtonStyles.HISTORY_TILE;
            step += 5;
        }
        int historyRequestCode;
        // step is 5 here, so History gets its analytics style and grid request code, and str stays
        // "0" for the next test.
        if (step != 0) {
            historyBuilder = historyBuilder.setAnalytics(historyStyle);
            historyRequestCode = R.id.grid_paymentsHistory;
        } else {
            step2 = step + 10;
            str = str2;
            historyRequestCode = 1;
        }
        if (Integer.parseInt(str) != 0) {
            step2 += 7;
        } else {
            // The History request is built inline and fills the second slot.
            actionRequestArr[1] = historyBuilder.setRequestCode(historyRequestCode).build();
            step2 += 4;
        }
        if (step2 != 0) {
            gridView.setAdapter(new GridAdapter(inflater, actionRequestArr));
        }
        // payString and historyString are reassigned above, so they are not effectively final;
        // these copies are what the anonymous listener can capture.
        String payTitle = payString;
        String historyTitle = historyString;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> itemParent, View itemView, int position, long rowId) {
                // The tap is tracked first, and trackResume runs on both the normal and the
                // exceptional exit.
                ClickTracker.trackViewChange(itemView, position);
                try {
                    ConfigHolder navigationManager;
                    NavigationItem navigationItem;
                    // Position 0 opens Pay and position 1 opens History; any other position does
                    // nothing.
                    if (position != 0) {
                        if (position == 1) {
                            navigationManager = ConfigHolder.getInstance();
                            // The History item uses the History tile label, breadcrumb id and
                            // icon, with the history and pay runnables in the same order as the
                            // Pay item.
                            navigationItem = new NavigationItem(historyTitle, R.id.breadcrumb_paymentsHistory,
                                    ButtonStyles.HISTORY.getIcon().getResId(), PaymentHistoryFragment.class,
                                    NavigationMode.STANDARD, PaymentsFragment.getHistoryRunnable(PaymentsFragment.this),
                                    PaymentsFragment.getPayRunnable(PaymentsFragment.this), null);
                            navigationManager.navigate(navigationItem);
                        }
                    } else {
                        navigationManager = ConfigHolder.getInstance();
                        navigationItem = new NavigationItem(payTitle, R.id.breadcrumb_paymentsPay,
                                ButtonStyles.PAY.getIcon().getResId(), BillPaymentFragment.class,
                                NavigationMode.STANDARD, PaymentsFragment.getHistoryRunnable(PaymentsFragment.this),
                                PaymentsFragment.getPayRunnable(PaymentsFragment.this), null);
                        navigationManager.navigate(navigationItem);
                    }
                    ClickTracker.trackResume();
                    return;
                } catch (Throwable e) {
                    ClickTracker.trackResume();
                    throw e;
                }
            }
        });
        // The root layout is returned, not the title view that view was reassigned to.
        return View_layout_payment_main;
    }

    /**
     * Like createPayRunnable, this makes a new Runnable that resolves the activity only when run.
     */
    public final Runnable createHistoryRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().openPaymentHistory();
            }
        };
    }
}
