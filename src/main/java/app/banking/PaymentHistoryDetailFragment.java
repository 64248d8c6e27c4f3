/*
 * Shows one bill payment picked from the payment history, lets the user edit it when its status
 * allows, and handles the save and delete results. onFinishTransition starts the load through
 * loadPaymentStatus, and onGetPaymentHistoryDetailEvent stores the result in payment and sets
 * editable. Editable payments then load billers so onBillResult can set reschedulePaymentView
 * before the rows are built; read-only payments are built at once. The rows live in the inherited
 * items list, and child screens such as amount, account and date write back into those rows.
 * showData then refreshes the list and re-checks the save button against the loaded payment.
 */
package app.banking;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.accounts.Account;
import api.accounts.Balance;
import app.accounts.DepositAccountScreen;
import navigation.ConfigHolder;
import app.billing.AccountBundle;
import app.billing.BillPresenter;
import app.billing.Section;
import app.billing.StatusIcon;
import app.billing.StatusMapper;
import providers.FirstProvider;
import providers.FourthProvider;
import providers.SecondProvider;
import providers.ThirdProvider;
import app.model.BillPayment;
import app.model.BillPaymentDetail;
import app.model.BillPaymentRequest;
import app.model.BillPaymentResponse;
import app.model.BillersResponse;
import app.model.PaymentConfirmation;
import app.amount.AmountFragment;
import app.amount.PaymentDetailsFragment;
import app.util.DateUtils;
import app.ui.builder.PopUpHelper;
import com.squareup.otto.Subscribe;
import footer.FooterStyle;
import app.ui2.ButtonStyles;
import keycodec.KeyHelper;
import app.cheque.HolidayPresenter;
import app.banking2.PopupPresenter;
import app.di.ServiceLocator;
import app.auth2.SessionProvider;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.payment.ui.PaymentResultAdapter;
import app.payment.ui.PickerModel;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.views.FooterView;

import org.json.JSONObject;

/**
 * Bill payment detail and editing screen.
 */
public class PaymentHistoryDetailFragment extends PaymentDetailsFragment
        implements BillPresenter.BillResultCallback {

    /**
     * Maps the status strings returned by the server to the text shown under the status icon. For
     * a status not listed here, get returns null in showStatus.
     */
    public static final Map<String, String> statusLabels = new HashMap<>();

    /**
     * Each call to rebuildDisplayItems appends a copy of every row in items here.
     */
    public final ArrayList<HolidayPresenter> displayItems = new ArrayList<>();

    /**
     * The history entry chosen on the previous screen, stored by showData. Its id is used to load,
     * save and delete, so it must be set before onFinishTransition, fetchPaymentDetail or
     * savePaymentChanges run.
     */
    public BillPayment selectedItem;
    /**
     * Set by onGetPaymentHistoryDetailEvent. It decides which rows accept edits and how addMemoRow
     * chooses whether to show the memo.
     */
    public boolean editable = false;
    /**
     * Loaded payment details; null until a load succeeds, and rebuildDisplayItems does nothing
     * while it is null.
     */
    public BillPaymentDetail payment;
    /**
     * Rebuilt from payment by populateAccountInfo on every rebuild, and used as the baseline for
     * the FROM_ACCOUNT row in updateSaveButtonState.
     */
    public Account fromAccount;

    static {
        int seed = TextHelper.seed();
        String key = "Processed";
        int seed1 = TextHelper.seed();
        statusLabels.put(key, "Processed");
        int seed2 = TextHelper.seed();
        String key1 = "Cancelled";
        int seed3 = TextHelper.seed();
        statusLabels.put(key1, "Cancelled");
        int seed4 = TextHelper.seed();
        String key2 = "Failed";
        int seed5 = TextHelper.seed();
        statusLabels.put(key2, "Failed");
        int seed6 = TextHelper.seed();
        String key3 = "InProcess";
        int seed7 = TextHelper.seed();
        // This is the only entry whose label differs from its key: the status InProcess is shown
        // as "In process".
        statusLabels.put(key3, "In process");
        int seed8 = TextHelper.seed();
        String key4 = "Pending";
        int seed9 = TextHelper.seed();
        statusLabels.put(key4, "Pending");
        int seed10 = TextHelper.seed();
        String key5 = "Unapproved";
        int seed11 = TextHelper.seed();
        statusLabels.put(key5, "Unapproved");
    }

    /**
     * Static accessors like this let other classes, such as the footer click listeners, reach this
     * fragment's instance members.
     */
    public static ArrayList<HolidayPresenter> displayItemsOf(PaymentHistoryDetailFragment fragment) {
        return fragment.displayItems;
    }

    public static FooterView buildFooterViewFor(PaymentHistoryDetailFragment fragment) {
        return fragment.buildFooterView();
    }

    public static void fetchPaymentDetailFor(PaymentHistoryDetailFragment fragment) {
        fragment.fetchPaymentDetail();
    }

    public static ArrayList<HolidayPresenter> itemsOf(PaymentHistoryDetailFragment fragment) {
        return fragment.items;
    }

    /**
     * setDialog and assignDialog both store into the same single dialog field, so assigning a new
     * popup replaces the reference to any earlier one.
     */
    public static PopUpHelper setDialog(PaymentHistoryDetailFragment fragment, PopUpHelper dialog) {
        fragment.dialog = dialog;
        return dialog;
    }

    public static FooterView footerViewFor(PaymentHistoryDetailFragment fragment, String text) {
        return fragment.createConfirmFooter(text);
    }

    /**
     * getDialog, currentDialog, deleteDialogOf and cancelDialogOf all return that same dialog
     * field, whichever popup was stored last.
     */
    public static PopUpHelper getDialog(PaymentHistoryDetailFragment fragment) {
        return fragment.dialog;
    }

    public static PopUpHelper assignDialog(PaymentHistoryDetailFragment fragment, PopUpHelper dialog) {
        fragment.dialog = dialog;
        return dialog;
    }

    public static PopUpHelper currentDialog(PaymentHistoryDetailFragment fragment) {
        return fragment.dialog;
    }

    public static PopUpHelper deleteDialogOf(PaymentHistoryDetailFragment fragment) {
        return fragment.dialog;
    }

    public static PopUpHelper cancelDialogOf(PaymentHistoryDetailFragment fragment) {
        return fragment.dialog;
    }

    /*
     * Sets the page title
     */
    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.defaultPageTitle))
                .setText(R.string.payments_billPaymentTitle);
    }

    /*
     * Opens the amount screen for the given item
     */
    @Override
    public void onAmountClicked(HolidayPresenter item) {
        // The amount screen gets its bounds from formatService strings parsed by Double.valueOf,
        // which throws if a value is missing or not numeric.
        HashMap<String, Object> data = new HashMap<>();
        int seed = KeyHelper.seed();
        String key = "max";
        int seed1 = KeyHelper.seed();
        data.put(key, Double.valueOf(formatService.getString("maxPaymentAmount")));
        int seed2 = KeyHelper.seed();
        String key1 = "min";
        int seed3 = KeyHelper.seed();
        data.put(key1, Double.valueOf(formatService.getString("minPaymentAmount")));
        int seed4 = KeyHelper.seed();
        data.put("errorText", getString(R.string.payments_sharedInvalidAmountError));
        int seed5 = KeyHelper.seed();
        data.put("description", "");
        int seed6 = KeyHelper.seed();
        // The row travels as "extras", and showData treats an incoming "extras" key as a signal to
        // refresh.
        data.put("extras", item);
        ((MobilitiActivity) getActivity()).showScreen(AmountFragment.class, data);
    }

    /*
     * Opens the account selection screen for the given item
     */
    @Override
    public void onAccountClicked(HolidayPresenter item) {
        HashMap<String, Object> data = new HashMap<>();
        int seed = KeyHelper.seed();
        // showData also checks this key to decide whether to refresh once the account screen
        // returns.
        data.put("AccountSelectorModelParamName", item);
        int seed1 = KeyHelper.seed();
        String key = "AccountSelectorRequestTagParamName";
        int seed2 = KeyHelper.seed();
        data.put(key, KeyHelper.getDynamicKey(4, seed2 * 2 % seed2 != 0 ? TextHelper.transformText("", 47) : ""));
        int seed3 = KeyHelper.seed();
        String key1 = "AccountSelectorCustomerIdParamName";
        int seed4 = KeyHelper.seed();
        data.put(key1, KeyHelper.getDynamicKey(2035, seed4 * 3 % seed4 == 0 ? "" : TextHelper.transformText("", 99)));
        ((MobilitiActivity) getActivity()).showScreen(DepositAccountScreen.class, data);
    }

    /*
     * Opens the date picker screen, limited by the biller's earliest payment date
     */
    @Override
    public void onDateClicked(HolidayPresenter item) {
        // clear any previous error on the item
        item.setError(null);
        HashMap<String, Object> data = new HashMap<>();
        // The earliest selectable date comes from the biller, parsed with
        // DateUtils.dateTimeFormat. Without biller data the lower bound is new Date(0L), the
        // epoch, so no practical limit applies. The item's value is cast to Date, so this handler
        // only suits the PAY_DATE row.
        PickerModel picker = reschedulePaymentView != null
                ? new PickerModel(
                        DateUtils.parseDate(DateUtils.dateTimeFormat, reschedulePaymentView.getEarliestPaymentDate()),
                        null,
                        (Date) item.getValue())
                : new PickerModel(new Date(0L), null, (Date) item.getValue());
        int seed = TextHelper.seed();
        data.put("PickerModelParamName", picker);
        int seed1 = TextHelper.seed();
        // showData checks the "DateSelectable" key to trigger a refresh after a date is picked.
        data.put("DateSelectable", item);
        ((MobilitiActivity) getActivity()).showScreen(DatePickerFragment.class, data);
    }

    /*
     * Saves the edited payment
     */
    @Override
    public void onPaymentUpdated() {
        // Saves straight away, with no confirmation step first.
        savePaymentChanges();
    }

    /*
     * Takes the selected payment, or refreshes the list when an edited value comes back
     */
    @Override
    public void showData(Map<String, Object> input) {
        if (input == null) {
            return;
        }

        int seed = TextHelper.seed();
        // A non-null value under this key is the BillPayment handed over by the history list. It
        // is only stored here; loading waits for onFinishTransition.
        Object o = input.get(TextHelper.transformText(seed * 2 % seed != 0 ? KeyHelper.getDynamicKey(120, "") : "", 2491));
        if (o != null) {
            selectedItem = (BillPayment) o;
        } else {
            int seed1 = TextHelper.seed();
            // Input from a child screen is acted on only if it carries one of four keys:
            // DateSelectable, AccountSelectorModelParamName, extras or callback. For example, a
            // map holding only DateSelectable passes this check, so the list is redrawn and the
            // save button re-checked.
            if (input.get("DateSelectable") == null && input.get("AccountSelectorModelParamName") == null) {
                int seed2 = TextHelper.seed();
                if (input.get("extras") == null && input.get("callback") == null) {
                    return;
                }
            }
            adapter.notifyDataSetChanged();
            updateSaveButtonState();
        }
    }

    /**
     * The order of these calls sets the order of rows on screen. populateAccountInfo must run
     * before addBalanceRow, which skips its row when fromAccount is null. Rows are appended, so
     * callers clear items first, as resetDisplayItems does.
     */
    public void rebuildDisplayItems() {
        if (payment == null) return;

        // build payment details specific items
        populateAccountInfo();
        addBillerRow();
        addBalanceRow();
        addAmountRow();
        addPayDateRow();
        addInvoiceRow();
        addCheckNumberRow();
        addNoteRow();
        addMemoRow();
        addInitiatedByRow();

        // copy items into the display list
        for (HolidayPresenter item : items) {
            // Each row is copied through HolidayPresenter's copy constructor rather than sharing
            // the instance.
            displayItems.add(new HolidayPresenter(item));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupViews(View view) {
        // save and delete buttons
        footerView.configure(
                FooterStyle.TWO_BUTTONS,
                getString(R.string.payments_historyDetailsLabelSaveChanges),
                getString(R.string.payments_historyDetailsLabelDeletePayment),
                new SaveClickListener(this),
                new DeleteClickListener(this));

        // save stays disabled until something changes
        footerView.setPrimaryButtonEnabled(false);

        // Delete is usable as soon as the footer is visible.
        footerView.setSecondaryButtonEnabled(true);
        // Only onBillResult makes the footer visible, so payments loaded as read-only keep it
        // hidden.
        footerView.setVisibility(View.GONE);
    }

    /**
     * Save is enabled when any editable row differs from the loaded payment, and the first
     * difference found ends the scan. For example, an amount changed from 50 to 60 fails the
     * AMOUNT equals check, so save turns on and the method returns. getValue() is dereferenced, so
     * every checked row needs a non-null value.
     */
    public void updateSaveButtonState() {
        footerView.setPrimaryButtonEnabled(false);

        for (HolidayPresenter item : items) {
            // Only the four editable row types are compared; other types match no case and are
            // skipped.
            switch (item.getType()) {
                case AMOUNT:
                    if (!item.getValue().equals(payment.getAmount())) {
                        footerView.setPrimaryButtonEnabled(true);
                        return;
                    }
                    break;

                case PAY_DATE:
                    // Dates are compared as formatted strings, so two dates that format the same
                    // count as unchanged.
                    if (!item.getFormattedValue().equals(payment.getFormattedPaymentDate())) {
                        footerView.setPrimaryButtonEnabled(true);
                        return;
                    }
                    break;

                case MEMO:
                    if (!item.getValue().equals(payment.getMemo())) {
                        footerView.setPrimaryButtonEnabled(true);
                        return;
                    }
                    break;

                case FROM_ACCOUNT:
                    // fromAccount is the same object placed in this row by addBalanceRow, so the
                    // row only differs after the account screen puts in another value.
                    if (!item.getValue().equals(fromAccount)) {
                        footerView.setPrimaryButtonEnabled(true);
                        return;
                    }
                    break;
            }
        }
    }

    /*
     * Handles the result of deleting the payment
     */
    @Subscribe
    public void onDeletePaymentHistoryDetailEvent(FirstProvider eventObj) {
        // The loader is hidden first, whatever the outcome.
        presenter.hide(getActivity());

        if (eventObj.isSuccessful()) {
            // The cached history is cleared so the history list loads fresh data.
            paymentService.clearPaymentHistory();
            ConfigHolder.getInstance().setStatus(2);
            Toast.makeText(getActivity(), getString(R.string.payments_deletePaymentToastDeleted), Toast.LENGTH_LONG).show();
        } else {
            PopupPresenter popupPresenter = new PopupPresenter();
            // A failed delete shows the server's error body in a popup.
            popupPresenter.showFromJson(getActivity(), eventObj.toJsonBody());
        }
    }

    /*
     * Handles the loaded payment details
     */
    @Subscribe
    public void onGetPaymentHistoryDetailEvent(SecondProvider page) {
        BillPaymentResponse data = page.getData();
        // payment is assigned inside the condition, only after the success and data checks pass. A
        // response with no billPayment leaves payment null and shows the error.
        if (!page.isSuccessful() || data == null || (payment = data.billPayment) == null) {
            showServerError(page.toJsonBody());
            return;
        }

        // work out if the status of this payment means we can edit it
        final String status = payment.getStatus();
        SessionProvider session = ServiceLocator.getService(SessionProvider.class);
        boolean canManage = session.hasScopeCanManageBillPayApprovals();
        boolean canView = session.hasScopeCanSeeBillPayments();
        boolean canEdit = false;
        // An Unapproved payment is editable only when the session holds both the manage-approvals
        // and see-bill-payments scopes. A Pending payment is editable with any scopes. For
        // example, Unapproved without the manage scope fails both checks, so the screen is
        // read-only.
        if (canManage && canView) {
            int seed = TextHelper.seed();
            canEdit = status.equals("Unapproved");
        }
        if (!canEdit) {
            int seed = TextHelper.seed();
            canEdit = status.equals("Pending");
        }
        editable = canEdit;

        // show the status as icon & text on screen
        showStatus(status);

        // Editable payments need the biller's date limits and memo setting before the rows are
        // built, so the loader stays up until onBillResult. Read-only payments are built and the
        // loader hidden here.
        if (editable) {
            loadBillers();
        } else {
            resetDisplayItems();
            presenter.hide(getActivity());
        }
    }

    @Override
    public void onBillResult(AccountBundle result) {
        // The result arrives asynchronously, so the rows are only built while the fragment is
        // still attached. The loader is hidden either way.
        if (isAdded()) {
            // The biller is matched by the payment's billerId and may be null. It is assigned
            // before the rebuild because addMemoRow and onDateClicked read it.
            reschedulePaymentView = result.findAccount(payment.getBillerId());
            resetDisplayItems();
            footerView.setVisibility(View.VISIBLE);

            if (reschedulePaymentView != null) {
                reschedulePaymentView.setListener(this);

                // if the pay date is before the earliest allowed date, move it to that date
                Date earliestPayDate = reschedulePaymentView.getEarliestPaymentDateAsDate();
                // For example, a pay date of the 3rd with an earliest allowed date of the 5th is
                // moved to the 5th. Save is then enabled, since the payment now differs from what
                // the server holds.
                if (earliestPayDate != null && payment.getPayDate().before(earliestPayDate)) {
                    applyAdjustment(reschedulePaymentView.getEarliestPaymentDate());
                    footerView.setPrimaryButtonEnabled(true);
                }
            }
        }

        presenter.hide(getActivity());
    }

    @Subscribe
    public void onGetBillersWithBillsEvent(FourthProvider pageSet) {
        BillersResponse data = pageSet.getData();
        // A failed request, missing body or missing billers list ends here with the server error.
        if (!pageSet.isSuccessful() || data == null || data.billers == null) {
            showServerError(pageSet.toJsonBody());
            return;
        }

        // we need billers so we can perform the date checks
        paymentService.loadBillersAsync(pageSet.getData().billers, this);
    }

    @Subscribe
    public void onUpdatePaymentEvent(ThirdProvider eventObj) {
        // turn off loading indicator
        presenter.hide(getActivity());
        // Success needs both a confirmationId and a confirmationNumber; if either is missing, the
        // response is treated as a failure.
        PaymentConfirmation confirmation = eventObj.getData();

        if (eventObj.isSuccessful() && confirmation != null && confirmation.confirmationId != null && confirmation.confirmationNumber != null) {
            // The cached history is cleared so the history list shows the updated payment.
            paymentService.clearPaymentHistory();

            // show confirmation screen page
            Section section = new Section(items, confirmation.confirmationNumber);
            // The confirmation popup lists the current rows under the confirmation number, and its
            // footer button leads to payment history.
            PaymentResultAdapter adapter = new PaymentResultAdapter(getActivity(), getString(R.string.payments_paymentHistoryLabelConfirmationTitle), section);
            dialog = new PopUpHelper(getActivity(), adapter, createBankingFooter(getString(R.string.payments_historyTitle), ButtonStyles.HISTORY));
            dialog.showPopUp();
        } else if (!handlePaymentDateResponse(eventObj)) {
            // default error messages
            PopupPresenter popupPresenter = new PopupPresenter();
            // Used only when handlePaymentDateResponse reports that it did not handle the response
            // itself.
            popupPresenter.showFromJson(getActivity(), eventObj.toJsonBody());
        }
    }

    /**
     * Shows the loading message, then requests the details through paymentService.showMessage.
     * onGetPaymentHistoryDetailEvent and showServerError later hide the loader.
     */
    public final void loadPaymentStatus(String billId) {
        // fetch payment details
        presenter.show(getActivity(), getString(R.string.payments_paymentHistoryDetailLoadingMessage));
        paymentService.showMessage(billId);
    }

    /**
     * Builds the footer for a delete confirmation popup, with Delete as the primary button and
     * Cancel as the secondary. Neither button closes the popup here; each only sets what happens
     * when dialog is dismissed, so dialog must be set before a click.
     */
    public final FooterView buildFooterView() {
        FooterView footerView = new FooterView(getActivity());
        footerView.configure(
                FooterStyle.TWO_BUTTONS,
                getString(R.string.payments_deletePaymentDeleteButtonLabel),
                getString(R.string.payments_deletePaymentCancelButtonLabel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tracking wraps the action in try/finally, so the navigation event is
                        // recorded even if setOnDismiss throws.
                        ClickTracker.trackViewPress(v);
                        try {
                            dialog.setOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    // The request runs only after the popup has closed, not at
                                    // click time.
                                    fetchPaymentDetail();
                                }
                            });
                        } finally {
                            ClickTracker.trackNavigation();
                        }

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ClickTracker.trackViewPress(v);
                        try {
                            // no action after dismissal
                            dialog.setOnDismiss(null);
                        } finally {
                            ClickTracker.trackNavigation();
                        }

                    }
                }
        );
        return footerView;
    }

    /**
     * Shows the delete loading message and sends selectedItem's id through
     * paymentService.showErrorMessage. The loader stays until a result handler hides it.
     */
    public final void fetchPaymentDetail(){
        presenter.show(getActivity(), getString(R.string.payments_deletePaymentLoadingMessage));
        paymentService.showErrorMessage(selectedItem.getId());
    }

    public final void loadBillers() {
        // This fragment is passed as the BillResultCallback, so the answer comes back in
        // onBillResult.
        paymentService.withBillResult(this);
    }

    /**
     * Creates a new Account on every call, built only from fields of the loaded payment.
     */
    public final void populateAccountInfo() {
        // populate account object, fill object with everything we have about it
        fromAccount = new Account();
        fromAccount.setId(payment.getFromAccount());
        List<Balance> balances = payment.getBalances();
        // A null balance list is replaced with an empty one.
        fromAccount.setBalances(balances != null ? balances : new ArrayList<Balance>());
        fromAccount.setMaskedAccountNumber(payment.getMaskedAccountNumber());
        fromAccount.setDisplayAccountName(payment.getAccountName());
        fromAccount.setType(payment.getAccountType());
    }

    public final void resetDisplayItems() {
        // Clearing first keeps a rebuild from doubling the rows, and setting the adapter again
        // rebinds the list to the new rows.
        items.clear();
        rebuildDisplayItems();
        listView.setAdapter(adapter);
    }

    public final void showStatus(String status) {
        ImageView imageView = getView().findViewById(R.id.imgStatus);
        // StatusMapper picks the icon and view id for the status; the text comes from
        // statusLabels.
        StatusIcon icon = StatusMapper.mapStatus(status);
        imageView.setImageResource(icon.getIconRes());
        imageView.setId(icon.getIdRes());
        imageView.setVisibility(View.VISIBLE);

        // show label for icon it matches
        TextView tvStatus = getView().findViewById(R.id.txtStatus);
        tvStatus.setText(statusLabels.get(status));
        tvStatus.setVisibility(View.VISIBLE);
    }

    public final void savePaymentChanges() {
        // collect details from screen & rebuild request object
        presenter.show(getActivity(), getString(R.string.payments_paymentHistorySaveChangesLoadingMessage));
        // buildPaymentRequest collects the edited row values into a request for this bill and
        // biller. The request is sent with selectedItem's id.
        BillPaymentRequest request = buildPaymentRequest(payment.getBillId(), payment.getBillerId());

        if (paymentService != null) {
            paymentService.showFilteredBills(request, selectedItem.getId());
        }
    }

    public final void showServerError(JSONObject error) {
        // The loader is hidden before the popup so the two do not overlap.
        presenter.hide(getActivity());
        PopupPresenter popupPresenter = new PopupPresenter();
        popupPresenter.showFromJson(getActivity(), error);
    }

    public final void addBalanceRow() {
        if (fromAccount != null) {
            // The account row shows the current balance and is editable only when the payment is.
            // Only AMOUNT, PAY_DATE, MEMO and FROM_ACCOUNT rows ever receive the editable flag,
            // matching the types updateSaveButtonState compares.
            items.add(new HolidayPresenter(
                    getResources(),
                    HolidayPresenter.PaymentItemType.FROM_ACCOUNT,
                    fromAccount,
                    payment.getFormattedCurrentBalanceAmount(), true, editable));
        }
    }

    public final void addBillerRow() {
        // The biller row is never editable.
        items.add(new HolidayPresenter(
                getResources(),
                HolidayPresenter.PaymentItemType.BILLER,
                payment.getBillerName(),
                payment.getBillerAccountNumber(),
                true, false));
    }

    public final void addAmountRow() {
        items.add(new HolidayPresenter(
                getResources(),
                HolidayPresenter.PaymentItemType.AMOUNT,
                payment.getAmount(), null, true, editable));
    }

    public final void addCheckNumberRow() {
        // Added only when the payment has a check number; it is always read-only.
        if (!TextUtils.isEmpty(payment.getCheckNumber())) {
            items.add(new HolidayPresenter(
                    getResources(),
                    HolidayPresenter.PaymentItemType.CHECK_NUMBER,
                    payment.getCheckNumber(), null, false, false));
        }
    }

    public final void addInvoiceRow() {
        // Added only when invoiceCount is nonzero, showing the invoice numbers and their formatted
        // total.
        if (payment.getInvoiceCount() != 0) {
            items.add(new HolidayPresenter(
                    getResources(),
                    HolidayPresenter.PaymentItemType.INVOICE,
                    payment.getInvoiceNumberString(),
                    payment.getInvoiceTotalAmountAsFormattedString(), false, false));
        }
    }

    public final void addPayDateRow() {
        // pay date row, editable when the payment is editable
        HolidayPresenter item = new HolidayPresenter(
                getResources(),
                HolidayPresenter.PaymentItemType.PAY_DATE,
                payment.getPayDate(), null, true, editable);
        items.add(item);
    }

    public final void addNoteRow() {
        // Added only when a note exists; notes are never editable.
        if (!TextUtils.isEmpty(payment.getNote())) {
            items.add(new HolidayPresenter(
                    getResources(),
                    HolidayPresenter.PaymentItemType.NOTE,
                    payment.getNote(), null, false, false));
        }
    }

    public final void addMemoRow() {
        // A read-only payment shows the memo only if it has one. An editable payment shows it only
        // when the matched biller allows a memo, even if the memo is empty. For example, an
        // editable payment whose biller has the memo disabled gets no memo row at all.
        if (!editable) {
            if (TextUtils.isEmpty(payment.getMemo())) {
                return;
            }
        } else {
            if (reschedulePaymentView == null || !reschedulePaymentView.isMemoEnabled()) {
                return;
            }
        }

        items.add(new HolidayPresenter(
                getResources(),
                HolidayPresenter.PaymentItemType.MEMO,
                payment.getMemo(), null, false, editable));
    }

    public final void addInitiatedByRow() {
        // Added only when the payment has an initiating user; this row is always read-only.
        if (!TextUtils.isEmpty(payment.getInitiatedBy())) {
            items.add(new HolidayPresenter(
                    getResources(),
                    HolidayPresenter.PaymentItemType.INITIATED_BY,
                    payment.getInitiatedBy(), null, true, false));
        }
    }

    @Override
    public void onFinishTransition() {
        // Loading waits for the transition so it only starts once showData has stored the entry.
        // With no entry stored, nothing is loaded.
        if (selectedItem != null) {
            loadPaymentStatus(selectedItem.getId());
        }
    }
}
