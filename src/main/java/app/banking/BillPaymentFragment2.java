/*
 * Drives a bill payment form. After the screen transition it shows a loading dialog and requests
 * the account list, and holiday data arrives separately through an event bus subscription. When
 * both the accounts and the holidays are in, it builds the form rows and hides the loader. Row
 * taps open amount, account or date screens, whose results return through showData, which redraws
 * the list and re-checks the confirm button. Submitting hands a request to the payment service,
 * and the confirmation event shows either a result pop-up or an alert.
 */
package app.banking;

import android.view.View;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import api.accounts.Account;
import api.accounts.AccountListRequest;
import api.accounts.AccountListResponse;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.accounts2.AccountApi;
import app.auth2.SessionProvider;
import app.billing.Section;
import app.text.TextCodec;
import navigation.ConfigHolder;
import app.util.DateUtils;
import app.util.PaymentDates;
import app.cheque.HolidayPresenter;
import app.cheque.PaymentDetails;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import providers.SixthProvider;
import providers.EighthProvider;
import app.format.AmountFormatter;
import footer.FooterStyle;
import app.ui.LoadingDialog;
import app.model.Bill;
import app.model.BillPaymentRequest;
import app.model.BillSummary;
import app.model.HolidaysResponse;
import app.model.PaymentConfirmation;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.amount.AmountFragment;
import app.amount.PaymentDetailsFragment;
import app.banking2.PopupPresenter;
import app.ui.builder.PopUpHelper;
import app.request.LoginRequestFactory;
import app.response.LoginResponseResolver;
import app.payment.ui.PaymentResultAdapter;
import app.payment.ui.PickerModel;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.views.FooterView;

import org.json.JSONObject;

public class BillPaymentFragment2 extends PaymentDetailsFragment {

    /**
     * Filled by onGetAccountsEvent. buildSummaryRows calls isEmpty and size on it, so rows are
     * only built after accountsReady is set.
     */
    public List<Account> accounts;
    /**
     * Each successful holiday event appends one Calendar per holiday date. The list goes to
     * PaymentDates and the date picker so those days can be treated specially.
     */
    public ArrayList<Calendar> holidayCalendars = new ArrayList<>();
    /**
     * The server's current date, parsed from the holiday response. It serves as the reference
     * "today" for choosing the default payment date and for the picker.
     */
    public Date referenceDate;
    /**
     * Taken from showData only when a Bill arrives and paymentService is set. It may be null,
     * which is passed straight into the details builder.
     */
    public Double amountValue;
    public Bill selectedBill;
    /**
     * The from-account row, created on the first build only, so later rebuilds keep whatever
     * account it currently holds instead of resetting to the first account.
     */
    public HolidayPresenter summaryRow;

    /**
     * Static, so it is shared by every instance. Zero means no row is waiting for accessibility
     * focus to be restored.
     */
    public static int pendingViewId;

    /**
     * accountsReady and holidaysReady join two independent responses: whichever handler runs
     * second sees the other flag set and builds the rows.
     */
    public boolean accountsReady;
    public boolean holidaysReady;
    /**
     * Shared by both failure paths, so across the account and holiday handlers only the first
     * failure shows an alert.
     */
    public boolean requestStarted;

    // Static accessors for the fragment's inherited state.
    public static ArrayList accessItems(BillPaymentFragment2 fragment) {
        // Returns the inherited list itself, so changes made by the caller alter the form rows
        // directly.
        return fragment.items;
    }

    /**
     * Sets the inherited dialog field from outside the class and returns the same instance.
     */
    public static PopUpHelper accessSetDialog(BillPaymentFragment2 fragment, PopUpHelper dialog) {
        fragment.dialog = dialog;
        return dialog;
    }

    public static FooterView accessFooter(BillPaymentFragment2 fragment, String text) {
        return fragment.createConfirmFooter(text);
    }

    public static PopUpHelper accessDialog(BillPaymentFragment2 fragment) {
        return fragment.dialog;
    }

    @Override
    public void initViews(final View content) {
        ((TextView) content.findViewById(R.id.defaultPageTitle)).setText(getString(R.string.payments_payTitle));

        content.findViewById(R.id.imgStatus).setVisibility(View.GONE);

        content.findViewById(R.id.txtStatus).setVisibility(View.GONE);
    }

    @Override
    public void setupViews(final View view) {

        // The primary button gets a ConfirmClickListener bound to this fragment. The cancel
        // handler records navigation in a finally block, so tracking happens even if registration
        // throws.
        footerView.configure(FooterStyle.PRIMARY,
                getString(R.string.payments_detailsLabelPositiveButton), getString(R.string.shared_buttonCancel),
                new ConfirmClickListener(this), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackViewPress(view);
                        try {
                            final ConfigHolder config = ConfigHolder.getInstance();

                            config.register(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                });
        // Stays disabled until updatePrimaryButton finds a value in every required row.
        footerView.setPrimaryButtonEnabled(false);
    }

    @Override
    public void onFinishTransition() {
        // The loader shown next stays up until both data events arrive or an error alert replaces
        // it.
        super.onFinishTransition();
        // Display the loading dialog in this screen.
        presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));

        // Request the accounts through the account API.
        final SessionProvider sessionService = ServiceLocator.getService(SessionProvider.class);
        // Only page 1 of this size is requested, so the form sees at most pageSize accounts.
        int pageSize = getResources().getInteger(R.integer.billPayAccountsPageSize);
        int z = TextHelper.randomOffset();
        String primaryFilter = TextHelper.transformText(13, z * 3 % z == 0 ? "" : TextHelper.transformText(69, ""));
        int x = TextHelper.randomOffset();
        String secondaryFilter = TextHelper.transformText(5, x * 5 % x != 0 ? TextHelper.transformText(67, "") : "");
        // The two filter strings come from TextHelper.transformText, and the session id comes from
        // the SessionProvider service. The response comes back through onGetAccountsEvent.
        publishAccount(1, pageSize, primaryFilter, secondaryFilter, sessionService.getSessionId());
        paymentService.refreshView();
    }

    @Override
    public void showData(final Map<String, Object> data) {
        // With null data nothing is updated, but clearPendingView still runs below.
        if (data != null) {
            int check = TextHelper.randomOffset();
            // Three cases, checked in order: a BillSummary under KEY_BILLER wins, then a Bill, and
            // otherwise a result returned from a sub-screen.
            BillSummary summary = (BillSummary) data.get(BillPaymentFragment.KEY_BILLER);
            if (summary != null) {
                this.reschedulePaymentView = summary;
            } else {
                int check1 = TextHelper.randomOffset();
                Bill bill = (Bill) data.get(BillPaymentFragment.KEY_BILL);
                if (bill != null) {
                    this.selectedBill = bill;
                    // Without a paymentService, both the biller and the amount keep their previous
                    // values.
                    if (this.paymentService != null) {
                        Map<String, BillSummary> billers = this.paymentService.getBillers();
                        // A missing billers map or an unknown biller id leaves the biller null,
                        // and buildSummaryRows then does nothing.
                        this.reschedulePaymentView = billers != null ? billers.get(this.selectedBill.getBillerId()) : null;
                        int check2 = TextHelper.randomOffset();
                        this.amountValue = (Double) data.get(BillPaymentFragment.KEY_AMOUNT);
                    }
                } else {
                    int check2 = TextHelper.randomOffset();
                    // These keys are the ones this class puts into the amount, date and account
                    // screen arguments. A map carrying any of them is therefore treated as an
                    // edited row: the list is redrawn and the button re-checked, without
                    // rebuilding the rows.
                    if (data.get("extras") != null || data.get("DateSelectable") != null || data.get("AccountSelectorModelParamName") != null || data.get("callback") != null) {
                        this.adapter.notifyDataSetChanged();
                        // Update primary button
                        updatePrimaryButton();
                    }
                }
            }
        }
        // Runs on every call, so focus returns to the amount row after that screen closes.
        clearPendingView();
    }

    @Override
    public void onAmountClicked(HolidayPresenter row) {
        // Set up and publish the amount screen.
        HashMap<String, Object> data = new HashMap<>();
        int check = TextHelper.randomOffset();
        String firstKey = "max";
        int check1 = TextHelper.randomOffset();
        String firstSetting = check1 * 5 % check1 == 0 ? "" : TextHelper.transformText(64, "");
        // Double.valueOf throws if the configured string is null or not numeric, so both limits
        // must be configured.
        data.put(firstKey, Double.valueOf(formatService.getString("maxPaymentAmount")));
        int check2 = TextHelper.randomOffset();
        String secondKey = "min";
        int check3 = TextHelper.randomOffset();
        data.put(secondKey, Double.valueOf(formatService.getString("minPaymentAmount")));
        int check4 = TextHelper.randomOffset();
        data.put("errorText", getString(R.string.payments_sharedInvalidAmountError));
        int check5 = TextHelper.randomOffset();
        data.put("description", buildAmountText());
        int check6 = TextHelper.randomOffset();
        // The row itself travels as "extras", and that key is how showData recognises the returned
        // result.
        data.put("extras", row);

        ((MobilitiActivity) getActivity()).showScreen(AmountFragment.class, data);
        // Set after opening the screen, so the next showData moves accessibility focus back to
        // this row.
        pendingViewId = row.getViewId();
    }

    @Override
    public void onAccountClicked(HolidayPresenter row) {
        // Set up and publish the Account Selector screen.
        HashMap<String, Object> data = new HashMap<>();
        int check = TextHelper.randomOffset();
        // Passes the list reference held by this fragment, as loaded from the first page.
        data.put("AccountSelectorAccountsParamName", accounts);
        int check1 = TextHelper.randomOffset();
        data.put("AccountSelectorModelParamName", row);
        ((MobilitiActivity) getActivity()).showScreen(AccountSelectorFragment.class, data);
    }

    @Override
    public void onDateClicked(HolidayPresenter row) {
        // Clears any earlier validation error on the date row before a new date is picked.
        row.setError(null);

        // Set up and publish the Footer Controller screen.
        HashMap<String, Object> data = new HashMap<>();
        PickerModel header;
        // Date rows exist only after buildSummaryRows, which requires a biller, so the earliest
        // payment date is read from a non-null biller. The due date is null when no Bill was
        // supplied.
        header = new PickerModel(
                DateUtils.parseDate(DateUtils.dateTimeFormat, reschedulePaymentView.getEarliestPaymentDate()),
                selectedBill == null ? null : selectedBill.getDueDate(), (Date) row.getValue(), referenceDate,
                holidayCalendars);
        int check = TextHelper.randomOffset();
        data.put("PickerModelParamName", header);
        int check1 = TextHelper.randomOffset();
        data.put("DateSelectable", row);
        ((MobilitiActivity) getActivity()).showScreen(DatePickerFragment.class, data);
    }

    @Override
    public void onPaymentUpdated() {
        // Submit the payment.
        submitPayment();
    }

    /**
     * Builds the hint text shown on the amount screen. For example, minimum 25 and due 310.50 give
     * two lines, the minimum label with 25 and then the amount-due label with 310.50. Minimum 0
     * and due 120 give only the amount-due line. No bill, or both values at or below zero, give an
     * empty string.
     */
    public final String buildAmountText() {
        StringBuilder sb = new StringBuilder();
        if (selectedBill != null) {
            double minimumDue = selectedBill.getMinimumAmountDue();
            double amountDue = selectedBill.getAmountDue();
            String minimumDueDisplay = AmountFormatter.getFormatter().format(minimumDue);
            String amountDueDisplay = AmountFormatter.getFormatter().format(amountDue);
            if (minimumDue > 0 && amountDue > 0) {
                sb.append(getString(R.string.payments_sharedLabelMinimumAmountDue));
                sb.append(" ");
                sb.append(minimumDueDisplay);
                sb.append("\n");
                sb.append(getString(R.string.payments_sharedLabelAmountDue));
                sb.append(" ");
                sb.append(amountDueDisplay);
            } else if (minimumDue > 0 && amountDue <= 0) {
                sb.append(getString(R.string.payments_sharedLabelMinimumAmountDue));
                sb.append(" ");
                sb.append(minimumDueDisplay);
            } else if (minimumDue <= 0 && amountDue > 0) {
                sb.append(getString(R.string.payments_sharedLabelAmountDue));
                sb.append(" ");
                sb.append(amountDueDisplay);
            } else {
                sb.append("");
            }
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    public void buildSummaryRows() {
        // A null biller makes this a no-op, so the rows stay empty and the button keeps its last
        // state.
        if (reschedulePaymentView != null) {
            reschedulePaymentView.setListener(this);
            // Clear existing rows.
            this.items.clear();
            // Build the payment details from the selected biller.
            Account account = accounts.isEmpty() ? null : accounts.get(0);
            PaymentDetails.PaymentDetailsBuilder detailsBuilder = new PaymentDetails.PaymentDetailsBuilder(reschedulePaymentView.getName())
                    .withCode(reschedulePaymentView.getAccountNumber())
                    .withMoney(account)
                    .withAmount(amountValue)
                    .withDate(PaymentDates.findPaymentDate(selectedBill, reschedulePaymentView, referenceDate, holidayCalendars));
            paymentDetails = detailsBuilder
                    .build();

            // Build normal (non-summary) rows for the form.
            this.items.add(new HolidayPresenter(
                    getResources(), HolidayPresenter.PaymentItemType.BILLER, paymentDetails.getReference(), paymentDetails
                            .getCode(),
                    true, false
            ));

            // Re-use the same summary row.
            if (summaryRow == null) {
                // The last argument is true only with more than one account; for example, three
                // accounts give true and one account gives false.
                summaryRow = new HolidayPresenter(
                        getResources(), HolidayPresenter.PaymentItemType.FROM_ACCOUNT, paymentDetails.getMoney(), null,
                        true, accounts.size() > 1
                );
            }
            this.items.add(summaryRow);
            this.items.add(new HolidayPresenter(
                    getResources(), HolidayPresenter.PaymentItemType.AMOUNT, paymentDetails.getAmount(), null,
                    true, true
            ));
            this.items.add(new HolidayPresenter(
                    getResources(), HolidayPresenter.PaymentItemType.PAY_DATE, paymentDetails.getDate(), null,
                    true, true
            ));
            this.items.add(new HolidayPresenter(
                    getResources(), HolidayPresenter.PaymentItemType.CHECK_NUMBER, paymentDetails.getSubDescription(), null,
                    false, true
            ));
            this.items.add(new HolidayPresenter(
                    getResources(), HolidayPresenter.PaymentItemType.NOTE, paymentDetails.getDescription(), null,
                    false, true
            ));

            // The memo row is added only when the biller enables memos.
            if (reschedulePaymentView != null && reschedulePaymentView.isMemoEnabled()) {
                this.items.add(new HolidayPresenter(
                        getResources(), HolidayPresenter.PaymentItemType.MEMO, paymentDetails.value,
                        null, false, true
                ));
            }

            // Notified once, after all rows are in place.
            this.adapter.notifyDataSetChanged();

            // Update primary button
            updatePrimaryButton();
        }
    }

    /**
     * Enables the button only when no required row has a null value. An empty item list therefore
     * leaves it enabled.
     */
    public void updatePrimaryButton() {
        boolean isValid = true;
        for (HolidayPresenter item : this.items) {
            if (item.isRequired() && item.getValue() == null) {
                isValid = false;
                break;
            }
        }
        footerView.setPrimaryButtonEnabled(isValid);
    }

    // Publish the AccountApi to retrieve accounts.
    public final void publishAccount(final int page, final int pageSize, final String primaryFilter,
            final String secondaryFilter, final String sessionId) {
        // Publish to the API.
        ApiClient.launch(AccountApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((AccountApi) api).queryAccountList(
                        new AccountListRequest(page, pageSize, primaryFilter, secondaryFilter, sessionId));
            }
        });
    }

    public final void clearPendingView() {
        // Focus is sent to the stored view after 100 ms.
        if (pendingViewId != 0) {
            AccessibilityHelper.sendFocusEventDelayed(getActivity().findViewById(pendingViewId), 100);
            // Reset, so focus is restored only once per amount-screen visit.
            pendingViewId = 0;
        }
    }

    @Subscribe
    public void onGetAccountsEvent(LoginRequestFactory event) {
        // Hide the loading dialog.
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity());
        AccountListResponse response = event.getData();

        // Attempt to parse the response for an alert.
        int x = TextCodec.seed();
        // A null result from resolveResponse is treated as success. Any returned entry is shown as
        // an alert.
        ConfigEntry alert = LoginResponseResolver.resolveResponse(event, TextCodec.decode(x * 2 % x != 0 ? TextHelper.transformText(92, "") : "", -76), 1);
        if (alert == null) {
            this.accounts = response.getAccounts();
            this.accountsReady = true;
            // If holidays have not arrived yet, the loader stays up and onGetHolidaysEvent builds
            // the rows later.
            if (holidaysReady) {
                // Render the payment.
                buildSummaryRows();
                presenter.hide(getActivity());
            }
        } else {
            // Show an alert using the PopupPresenter.
            if (!requestStarted) {
                requestStarted = true;
                presenter.hide(getActivity());
                JSONObject json = new AlertRequestBuilder().build(getActivity(), alert);
                new PopupPresenter().showFromJson(getActivity(), json);
            }
        }
    }

    @Subscribe
    public void onGetHolidaysEvent(final SixthProvider event) {
        // Events that arrive after the fragment is detached are ignored, because getActivity could
        // then be null.
        if (isAdded()) {
            final HolidaysResponse response = event.getData();
            // All four conditions must hold; anything else takes the alert path.
            if (event.isSuccessful() && response != null && response.currentDate != null && response.holidayDates != null) {
                // Store the current date for later use.
                holidaysReady = true;
                referenceDate = DateUtils.parseDate(DateUtils.longFormat, response.currentDate);

                // Parse the holiday dates into calendars for later use.
                for (Object holiday : response.holidayDates) {
                    String date = (String) holiday;
                    int check = TextHelper.randomOffset();
                    String timeZone = TextHelper.transformText(3, check * 5 % check == 0 ? "" : TextHelper.transformText(36, ""));
                    // Each holiday gets its own Calendar in the time zone named by the transformed
                    // string, and its time is set from the parsed long-format date.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
                    calendar.setTime(DateUtils.parseDate(DateUtils.longFormat, date));
                    this.holidayCalendars.add(calendar);
                }

                // Mirrors the accounts handler: only the later of the two events renders the form.
                if (accountsReady) {
                    // Render the payment.
                    buildSummaryRows();
                    presenter.hide(getActivity());
                }
            } else {
                // On failure the loader is hidden even when requestStarted suppresses a second
                // alert.
                presenter.hide(getActivity());
                // Get alert details from the failed holidays response.
                if (!requestStarted) {
                    requestStarted = true;
                    ConfigEntry alert = event.createSpec();
                    int check = TextHelper.randomOffset();
                    // Text is appended to the entry's second field before it is turned into the
                    // alert JSON.
                    alert.second = alert.second + TextHelper.transformText(675, check * 2 % check != 0 ? TextCodec.decode("", 40) : "");
                    JSONObject json = new AlertRequestBuilder().build(getActivity(), alert);
                    new PopupPresenter().showFromJson(getActivity(), json);
                }
            }
        }
    }

    @Subscribe
    public void onSubmitPaymentEvent(final EighthProvider event) {
        // The loader is hidden on both success and failure.
        presenter.hide(getActivity());
        PaymentConfirmation confirmation = event.getData();
        // Success needs both a confirmation id and a confirmation number.
        if (event.isSuccessful() && confirmation != null && confirmation.confirmationId != null && confirmation.confirmationNumber != null) {
            // Cached results and payment history in the payment service are cleared before the
            // result is shown.
            this.paymentService.clearResult();
            this.paymentService.clearPaymentHistory();
            // The Section pairs the current form rows with the confirmation number, so the result
            // pop-up shows what was submitted.
            Section section = new Section(this.items, confirmation.confirmationNumber);
            PaymentResultAdapter resultAdapter = new PaymentResultAdapter(
                    getActivity(), getString(R.string.payments_resultLabelSuccess), section
            );
            // Stored in the field, so accessDialog returns this result pop-up.
            this.dialog = new PopUpHelper(getActivity(), resultAdapter, createBankingFooter(
                    getString(R.string.payments_resultButtonAnotherPayment), ButtonStyles.ANOTHER_PAYMENT));
            this.dialog.showPopUp();
            // Accessibility focus moves to the status text after 100 ms.
            AccessibilityHelper.focusViewById(R.id.StatusText, getActivity(), 100);
        } else {
            // Show the error unless the response was already handled.
            if (!handlePaymentDateResponse(event)) {
                new PopupPresenter().showFromJson(getActivity(), event.toJsonBody());
            }
        }
    }

    public final void submitPayment() {
        presenter.show(getActivity(), getString(R.string.payments_submitPaymentLoadingMessage));
        // The biller summary's id and the bill's id (null without a bill) feed
        // buildPaymentRequest, bill id first.
        String sourceAccountId = reschedulePaymentView.getId();
        String targetAccountId = selectedBill == null ? null : selectedBill.getId();
        // Hand the payment request to the presenter.
        BillPaymentRequest request = buildPaymentRequest(targetAccountId, sourceAccountId);
        // Without a payment service the request is not handed off, and the loader shown above
        // remains.
        if (this.paymentService != null) {
            this.paymentService.showFilter(request);
        }
    }

}
