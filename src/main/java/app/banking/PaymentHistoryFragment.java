/*
 * Shows the user's bill payment history as a paged list and opens a detail screen for a tapped
 * payment. Loading starts in loadPayments once the screen transition ends: it shows a loading
 * message, asks the shared BillPresenter for history, and clears the loading flag. Results arrive
 * either through onHistory or as a bus event in onGetPaymentsEvent, which stores the page and
 * pushes items into the adapter. The loading flag, set by onLoadMore, tells a later event that it
 * belongs to a next-page request rather than the first load, which changes how failures are
 * reported.
 */
package app.banking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.HashMap;
import java.util.List;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;

import app.model.BillPayment;
import app.model.BillPaymentsResponse;

import okhttp3.Response;

import app.banking2.InfiniteScrollAdapter;
import app.banking2.PopupPresenter;

import providers.SeventhProvider;

import com.squareup.otto.Subscribe;

import app.di.ServiceLocator;
import app.billing.BillPresenter;
import app.payment.ui.PaymentHistoryAdapter;
import app.http3.ClickTracker;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;
import app.lifecycle.TextHelper;
import app.strings.StringDecoder;
import app.auth2.SessionProvider;
import auth.stepup.AuthResult;

import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;

import dialog.DialogBuilder;
import footer.FooterStyle;

public class PaymentHistoryFragment extends FullPageFragment implements AdapterView.OnItemClickListener, InfiniteScrollAdapter.LoadMoreListener, BillPresenter.FingerprintCallback {
    /**
     * Kept across view recreation so the loaded items survive when onCreateView runs again.
     */
    public PaymentHistoryAdapter adapter;
    /**
     * True between onLoadMore and the next loadPayments; decides whether the adapter is reattached
     * and how a failed response is shown.
     */
    public boolean loading;
    public final BillPresenter presenter8 = ServiceLocator.getService(BillPresenter.class);
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_history, container, false);
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.findViewById(R.id.txtTitle)).setText(this.getString(R.string.payments_historyTitle));
        TextView hiddenView = new TextView(this.getActivity());
        // The value 8 is View.GONE, so this trailing view takes no space.
        hiddenView.setVisibility(8);
        layout.addView(hiddenView, layout.getChildCount());
        this.setupListView(layout);
        return layout;
    }

    @Override
    public void onFinishTransition() {
        // Loading waits for the transition so the loading message does not appear over an
        // animating screen.
        this.loadPayments();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        // The finally block makes ClickTracker.trackResume run on every exit, including both early
        // returns and a non-payment row such as a loading footer.
        try {
            if ((this.adapter.getItem(position) instanceof BillPayment)) {
                BillPayment payment = (BillPayment) this.adapter.getItem(position);
                HashMap<String, Object> arguments = new HashMap<>();
                int seed = TextHelper.seed();
                arguments.put(TextHelper.transformText(495, seed * 4 % seed != 0 ? StringDecoder.decode("", 82) : ""), payment);
                // The first Runnable reloads this list and the second stops loading, so the detail
                // screen can drive both actions here when it closes or fails.
                NavigationItem item = new NavigationItem(this.getString(R.string.payments_billPaymentTitle), R.id.breadcrumb_paymentsHistoryDetails, ButtonStyles.BREADCRUMB.getIcon().resolve(), PaymentHistoryDetailFragment.class, NavigationMode.BREADCRUMB, new Runnable() {
                    @Override
                    public void run() {
                        PaymentHistoryFragment.this.reloadData();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        PaymentHistoryFragment.this.stopLoading();
                    }
                }, arguments);
                SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
                // The ITEM flow is checked first and wins when both flows are present. With
                // neither flow the tap records tracking only and navigates nowhere.
                if (sessionProvider.hasFlow(SessionProvider.Flow.ITEM)) {
                    ConfigHolder.getInstance().add(item);
                    return;
                }

                if (sessionProvider.hasFlow(SessionProvider.Flow.AUTH)) {
                    // Under the AUTH flow the navigation is wrapped in an AuthResult and handed to
                    // the hosting activity instead of being pushed directly.
                    AuthResult result = new AuthResult.Builder().setType(AuthResult.Type.NAVIGATE).setNavigationItem(item).build();
                    ((MobilitiActivity) this.getActivity()).handleAuthResult(result);
                    return;
                }
            }
        }
        finally {
            ClickTracker.trackResume();
        }
    }

    @Override
    public void onLoadMore() {
        // Marks the next payments event as a next-page response before the presenter fetches it
        // with the stored search term.
        this.loading = true;
        this.presenter8.showTitle(this.presenter8.getSearchTerm());
    }

    @Subscribe
    public void onGetPaymentsEvent(SeventhProvider event) {
        if (this.isAdded()) {
            BillPaymentsResponse response = event.getData();
            boolean success = event.isSuccessful();
            if (success && response != null && response.billPayments != null) {
                Response httpResponse = event.getRequest();
                int seed = TextHelper.seed();
                String headerValue = httpResponse.header("Link");
                // The search term is the text between the two markers of the header value
                String searchTerm = null;
                if (headerValue != null) {
                    // Only the first '<' and first '>' are used, so a header "<abc>; rel=next"
                    // yields "abc", and a header with no markers leaves the term null.
                    int start = headerValue.indexOf("<");
                    int end = headerValue.indexOf(">");
                    if (start >= 0 && end >= 0) {
                        searchTerm = headerValue.substring(start + 1, end);
                    }
                }

                this.presenter8.sortAndStoreResults(searchTerm, event.getData().billPayments);
                // On a first load, loadPayments detached the adapter, so it is reattached here.
                // During a page load it is still attached.
                if (!this.loading) {
                    this.listView.setAdapter(this.adapter);
                }

                // A non-null search term means the server sent a link to further results, so the
                // list keeps offering to load more.
                this.onHistory(this.presenter8.getPaymentHistory(), searchTerm != null);
            }
            else if (this.loading) {
                // A failed page request puts the adapter back into its loading state and shows a
                // short toast instead of a dialog, leaving the existing rows visible.
                this.adapter.beginLoading();
                int messageId = R.string.payments_payLabelPaymentsAsyncError;
                if (event.createSpec().third != null) {
                    String errorCode = event.createSpec().third;
                    int seed = TextHelper.seed();
                    if (errorCode.equals(TextHelper.transformText(-25, seed * 4 % seed != 0 ? StringDecoder.decode("", 7) : ""))) {
                        messageId = R.string.shared_labelNoNetworkConnectionAsyncError;
                    }
                }

                FragmentActivity activity = this.getActivity();
                Toast.makeText(activity, this.getActivity().getString(messageId), 0).show();
            }
            else {
                // Any other failure, such as one on the first load, is shown as a popup built from
                // the event's JSON body.
                new PopupPresenter().showFromJson(this.getActivity(), event.toJsonBody());
            }
        }

        // Runs for every event, so the loading indicator shown by loadPayments is hidden even
        // after a failure.
        AccessibilityHelper.focusViewDelayed(ConfigHolder.getInstance().get(0), this.getActivity(), 100);
        this.presenter.hide(this.getActivity());
    }

    @Override
    public void onHistory(List<BillPayment> payments, boolean hasMore) {
        if (this.isAdded()) {
            // An empty list is treated as an error and not shown as an empty screen.
            if (payments.size() != 0) {
                // Items are built with the adapter's last payment, which lets the presenter
                // continue the list from the rows already shown.
                this.adapter.replaceItems(this.presenter8.buildPaymentItems(payments, this.adapter.getLastPayment()));
                this.adapter.setHasMore(hasMore);
            }
            else {
                this.showNoPaymentsError();
            }
        }
    }

    public final void loadPayments() {
        // The loading message and the detached adapter appear only when the presenter has no
        // stored history yet. A cached history is reused with no indicator.
        if (this.presenter8.getPaymentHistory() == null) {
            this.listView.setAdapter(null);
            AccessibilityHelper.focusLoadingView(this.getActivity());
            this.presenter.show(this.getActivity(), this.getString(R.string.payments_paymentHistoryLoadingMessage));
        }

        this.presenter8.showPaymentHistory(this);
        // Reset after the request so the next event is handled as a first load.
        this.loading = false;
    }

    public final void setupListView(View root) {
        this.listView = (ListView) root.findViewById(R.id.lstPayments);
        this.listView.setOnItemClickListener(this);
        // A new adapter starts with hasMore false until a response reports a next-page link. An
        // existing adapter is only rebound to the new ListView.
        if (this.adapter == null) {
            PaymentHistoryAdapter newAdapter = new PaymentHistoryAdapter(this.getActivity(), this.listView);
            this.adapter = newAdapter;
            newAdapter.setListener(this);
            this.adapter.setHasMore(false);
        }
        else {
            this.adapter.setListView(this.listView);
        }

        this.listView.setAdapter(this.adapter);
    }

    public final void showNoPaymentsError() {
        AccessibilityHelper.focusViewDelayed(ConfigHolder.getInstance().get(0), this.getActivity(), 100);
        // Hides the loading indicator first so the notice dialog is not shown beneath it.
        this.presenter.hide(this.getActivity());
        PopupPresenter popupPresenter = ServiceLocator.getService(PopupPresenter.class);
        FragmentActivity activity = this.getActivity();
        String title = this.getActivity().getString(R.string.shared_titleDialogNoticeError);
        String message = this.getActivity().getString(R.string.payments_payLabelNoPaymentsError);
        DialogBuilder.DialogBuilderOptions options = new DialogBuilder.DialogBuilderOptions().setStyle(FooterStyle.DEFAULT).setType(DialogBuilder.DialogBuilderType.NOTICE);
        int seed = StringDecoder.seed();
        options = options.setTitle(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 38) : "", 6));
        seed = StringDecoder.seed();
        options = options.setMessage(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 28), 55));
        // The positive button carries the action name "hide" with the platform's OK label.
        options = options.setPositive("hide").setPositiveText(getString(android.R.string.ok));
        seed = StringDecoder.seed();
        popupPresenter.showByType(activity, title, message, options.setNegative(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 49), 5)).build());
    }
}
