/*
 * Shows one pending bill-payment approval and lets the user approve or decline it. showData
 * supplies the approval, its group and company, and onFinishTransition starts loading the payment
 * detail. Bus events and the bill-result callback then turn that detail into rows in items. The
 * footer buttons open a confirmation popup. When onPaymentUpdated runs, an approved payment whose
 * pay date was moved forward to the biller's earliest date is saved first, and the decision is
 * sent only after that save reports a confirmation; any other case sends the decision at once.
 * approvalsPresenter and payDateAdjusted carry the state between these steps.
 */
package nz.co.lorvario.phone.modules.approvals.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fnbpa.biz.R;

import com.google.inject.Inject;

import app.amount.PaymentDetailsFragment;
import app.approval.ApprovalCompany;
import app.approval.ApprovalEntry;
import app.approval.ApprovalEvent;
import app.approval.CategoryGroup;
import app.banking2.PaymentDetailsAdapter;
import app.banking2.PopupPresenter;
import app.billing.AccountBundle;
import app.billing.BillPresenter;
import app.cheque.HolidayPresenter;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.model.BillPaymentDetail;
import app.model.BillPaymentRequest;
import app.model.BillPaymentResponse;
import app.model.BillersResponse;
import app.model.PaymentConfirmation;
import app.strings.AlertRequestBuilder;
import app.template.ResourceProvider;
import app.tasks.MessageTask;
import app.text.StringScrambler;
import app.ui.LoadingDialog;
import app.ui.builder.PopUpHelper;
import app.util.DateUtils;
import app.auth2.SessionProvider;
import api.accounts.Account;
import api.accounts.Balance;
import footer.FooterStyle;
import bridge.EventBridge;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalManager;
import providers.FourthProvider;
import providers.SecondProvider;
import providers.ThirdProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ApprovalDetailsFragment2 extends PaymentDetailsFragment implements BillPresenter.BillResultCallback {
    /**
     * Used only by submitDecision to send the approve or decline report.
     */
    @Inject
    protected EventBridge approvalService;

    /**
     * Obtained in onCreate; holds the approved flag and action that onPaymentUpdated and
     * submitDecision read back after the confirmation popup.
     */
    public ApprovalManager approvalsPresenter;
    /**
     * Must be set by showData before onCreate and initViews, which read its ID and category
     * without a null check.
     */
    public ApprovalEntry approval;
    /**
     * The group passed to removeApproval once the server accepts the decision.
     */
    public CategoryGroup approvalAction;
    /**
     * Set from the history-detail response; every row builder below does nothing while it is null.
     */
    public BillPaymentDetail paymentDetail;
    /**
     * Read by initViews for the title, so showData must have supplied a company first.
     */
    public ApprovalCompany account;
    public TextView titleView;
    /**
     * Built by populateAccountDetails from paymentDetail; addBalanceRow adds its row only when
     * this is set.
     */
    public Account accountDetails;
    /**
     * Set by loadEarliestPayDate when the stored pay date falls before the biller's earliest
     * allowed date; it decides both the date shown on confirmation and whether a save precedes the
     * decision.
     */
    public boolean payDateAdjusted;

    @Override
    public void setupViews(View view) {
        String strApprove = getString(R.string.approvals_detailsButtonApprove);
        String strDecline = getString(R.string.approvals_detailsButtonDecline);
        final String strConfirmApprove = getString(R.string.approvals_confirmTitleApprove);
        final String strConfirmDecline = getString(R.string.approvals_confirmTitleDisapprove);

        // The first listener approves and the second declines; the finally block records
        // navigation even if submitApproval throws.
        footerView.configure(FooterStyle.DEFAULT, strApprove, strDecline,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            submitApproval(strConfirmApprove, true);
                        } finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            submitApproval(strConfirmDecline, false);
                        } finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                });
    }

    public final void submitApproval(String confirmTitle, boolean isApproved) {
        // The approved flag is stored here so onPaymentUpdated and submitDecision can read it
        // after the popup closes.
        approvalsPresenter.setApproved(isApproved);
        // Both choices store the same action, so the decision itself travels only through the
        // approved flag.
        approvalsPresenter.setAction("Approve");

        //default to current payment date if payment is declined
        if(payDateAdjusted) {
            // For example, if the stored date was earlier than the biller's earliest date,
            // approving shows the earliest date parsed with DateUtils.dateTimeFormat, while
            // declining puts back the payment's own date.
            Date paymentDate = isApproved ?
                DateUtils.parseDate(DateUtils.dateTimeFormat,
                                    reschedulePaymentView.getEarliestPaymentDate()) :
                paymentDetail.getPayDate();
            findDateItem().setDateValue(paymentDate);
        }

        // The popup lists the current items, so the date change above is visible in the
        // confirmation; it is kept in dialog.
        PaymentDetailsAdapter adapter = new PaymentDetailsAdapter(getActivity(), confirmTitle, items);
        PopUpHelper popup = new PopUpHelper(getActivity(), adapter, createConfirmFooter(getString(R.string.shared_buttonConfirm)));
        dialog = popup;
        dialog.showPopUp();
    }

    @Override
    public void onFinishTransition() {
        // Without an approval there is no ID to load, and the screen stays without rows.
        if(approval != null) {
            loadApprovalDetails(approval.getID());
        }
    }

    @Override
    public void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.defaultPageTitle);
        this.titleView = titleView;

        // The format and action strings come from TextHelper and are combined with the approval
        // category and company name into a resource key; the resolved text is used as both title
        // and accessibility description.
        ResourceProvider resourceCache = ResourceProvider.getInstance();
        String format = TextHelper.transformText(4, "");
        String action = TextHelper.transformText(93, "");

        String title = resourceCache.getStringResource(
                String.format(format, action, approval.getCategory(), account.getName()));
        titleView.setText(title);
        titleView.setContentDescription(title);
    }

    @Override
    public void showData(Map<String, Object> data) {

        // A null map leaves approval and approvalAction unchanged.
        if( data != null ) {
            approval = (ApprovalEntry) data.get("approval");
            approvalAction = (CategoryGroup) data.get("approvalGroup");
        }

        // A missing company keeps the previous account instead of clearing it.
        ApprovalCompany account = data != null
                ? ( ApprovalCompany ) data.get("company") : null;
        if(account != null) {
            this.account = account;
        }
    }

    /*****************************
     Listener Implementations
     ****************************/

    @Override
    public void onAmountClicked(HolidayPresenter paymentLineItem) {
    }

    @Override
    public void onAccountClicked(HolidayPresenter paymentLineItem) {
    }

    @Override
    public void onDateClicked(HolidayPresenter paymentLineItem) {
    }

    /*****************************
      Payment Processing
     ****************************/

    @Override
    public void onPaymentUpdated() {

        // An approved payment with an adjusted pay date is saved first.
        if( payDateAdjusted && approvalsPresenter.isApproved() ) {
            // The decision is not sent here; onUpdatePaymentEvent sends it once the save returns a
            // confirmation.
            saveChanges();
        }
        else {
            submitDecision();
        }
    }

    public final void showResultDialog(JSONObject json) {
        // Closes the loading indicator from loadApprovalDetails or saveChanges before the error
        // popup appears.
        presenter.hide(getActivity());
        new PopupPresenter().showFromJson(getActivity(), json);
    }

    /*****************************
     Display details
     ****************************/

    @Override
    public void onBillResult(AccountBundle bundle) {
        // Rows and views are touched only while the fragment is attached, since row building calls
        // getResources.
        if(isAdded()) {
            refreshRows();
            if (titleView != null) {
                flashView(titleView);
            }
        }
        // The loading indicator is hidden whether or not the fragment is still attached.
        presenter.hide(getActivity());
    }

    /**
     * populateAccountDetails must run before addBalanceRow, which needs accountDetails. The calls
     * append to items in this order, and loadEarliestPayDate also sets payDateAdjusted.
     */
    public void rebuildDetailRows() {
        populateAccountDetails();
        addBillerRow();
        addBalanceRow();
        addAmountRow();
        loadEarliestPayDate();
        addInvoiceRow();
        addCheckRow();
        addMemoRow();
        addInitiatorRow();

        adapter.notifyDataSetChanged();
    }

    /*****************************
     Initialization
     ****************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // approval must already be set by showData, since its ID and category are read here.
        approvalsPresenter = ServiceLocator.getService(ApprovalManager.class);
        approvalsPresenter.setReference(approval.getID());
        approvalsPresenter.setSessionKey(approval.getCategory());
        approvalsPresenter.setLoading(false);
    }

    /*****************************
     Event processing
     ****************************/

    @Subscribe
    public void onUpdatePaymentEvent(ThirdProvider event) {
        presenter.hide(getActivity());
        PaymentConfirmation response = event.getResponse();

        // A save counts as successful only when the event succeeds and the response carries both a
        // confirmation ID and a confirmation number.
        if (event.isSuccessful() && response != null && response.confirmationId != null &&
            response.confirmationNumber != null) {

            paymentService.clearResult();

            // Send the approve or decline request
            submitDecision();
        }
        else {
            // handlePaymentDateResponse returns true when it has dealt with the failure itself;
            // otherwise the event's JSON body is shown as a popup.
            if (!handlePaymentDateResponse(event)) {
                new PopupPresenter().showFromJson(getActivity(), event.toJsonBody());
            }
        }
    }

    @Subscribe
    public void onSubmitApproval(MessageTask messageTask) {
        // Closes the loading dialog opened by submitDecision.
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity());

        ApprovalEvent event = (ApprovalEvent) messageTask.getData();

        if (messageTask.isSuccessful() && event != null) {
            String resultCode = "Success";

            // Only an exact "Success" response code counts; a failed task, missing data or any
            // other code falls through to the alert below.
            if(event.getResponseCode().equals(resultCode)) {
                // The approval is taken out of its group before the presenter is flagged as
                // loading and dirty.
                approvalsPresenter.removeApproval(approvalAction, approval);

                paymentService.clearResult();

                approvalsPresenter.setLoading(true);
                approvalsPresenter.submitApproval();
                approvalsPresenter.showResultToast(this);
                approvalsPresenter.setEnabled(true);
                approvalsPresenter.setDirty(true);
                // Returning here skips the failure alert.
                return;
            }
        }

        // Title, message and button text for the failure alert all come from TextHelper.
        JSONObject json = new AlertRequestBuilder().build(
                getActivity(),
                TextHelper.transformText(16, ""),
                TextHelper.transformText(32, ""),
                TextHelper.transformText(-74, "")
        );
        new PopupPresenter().showFromJson(getActivity(), json);
    }

    @Subscribe
    public void onGetPaymentHistoryDetailEvent(SecondProvider event) {
        BillPaymentResponse response = event.getResponse();

        // The assignment stores billPayment into paymentDetail whenever the response exists, so a
        // missing billPayment leaves paymentDetail null and shows the error dialog.
        if(event.isSuccessful() && response != null && (paymentDetail = response.billPayment) != null) {
            requestPaymentDetail();
        } else {
            showResultDialog(event.toJsonBody());
        }
    }

    @Subscribe
    public void onGetBillersWithBillsEvent(FourthProvider event) {
        BillersResponse billers = event.getResponse();

        if(event.isSuccessful() && billers != null && billers.billers != null) {
            // The biller list from this event is handed to paymentService with this fragment as
            // the listener.
            paymentService.loadBillersAsync(event.getResponse().billers, this);
        } else {
            showResultDialog(event.toJsonBody());
        }
    }

    /*****************************
     Display rows
     ****************************/

    public final void loadApprovalDetails(String ID) {
        // The loading indicator stays up until onBillResult or showResultDialog hides it.
        presenter.show(getActivity(), getString(R.string.approvals_detailsLoadingMessage));
        paymentService.showMessage(ID);
    }

    public final void requestPaymentDetail() {
        // Registers this fragment as the BillResultCallback, whose onBillResult rebuilds the rows.
        paymentService.withBillResult(this);
    }

    public final void populateAccountDetails() {
        if(paymentDetail != null) {
            accountDetails = new Account();
            accountDetails.setId(paymentDetail.getFromAccount());

            List<Balance> balances = paymentDetail.getBalances();

            // A null balance list becomes an empty one, so the account never carries null
            // balances.
            if(balances == null) {
                balances = new ArrayList<>();
            }

            accountDetails.setBalances(balances);
            accountDetails.setMaskedAccountNumber(paymentDetail.getMaskedAccountNumber());
            accountDetails.setDisplayAccountName(paymentDetail.getAccountName());
            accountDetails.setType(paymentDetail.getAccountType());
        }
    }

    public final void addInitiatorRow() {
        // An empty or null initiator adds no row.
        if(paymentDetail != null && !TextUtils.isEmpty(paymentDetail.getInitiatedBy())) {
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.INITIATED_BY, paymentDetail.getInitiatedBy(), null));
        }
    }

    public final void addBalanceRow() {
        if(paymentDetail != null && accountDetails != null) {
            // The row pairs the built account with the formatted current balance.
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.FROM_ACCOUNT, accountDetails, paymentDetail.getFormattedCurrentBalanceAmount()));
        }
    }

    public final void addAmountRow() {
        if(paymentDetail != null) {
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.AMOUNT, paymentDetail.getAmount(), null));
        }
    }

    public final void loadEarliestPayDate() {

        if(paymentDetail != null) {

            HolidayPresenter.PaymentItemType type = HolidayPresenter.PaymentItemType.PAY_DATE;
            Date payDate = paymentDetail.getPayDate();
            HolidayPresenter lineItem = new HolidayPresenter(getResources(), type, payDate, null);
            items.add(lineItem);

            // The biller is looked up by the payment's biller ID; an unknown biller leaves the
            // date unadjusted.
            reschedulePaymentView = paymentService.getBillers().get(paymentDetail.getBillerId());

            // See if the desired pay date is valid or not.
            if(reschedulePaymentView != null && payDate.before(reschedulePaymentView.getEarliestPaymentDateAsDate())) {
                // The fragment listens on the biller view and applies its earliest date to the
                // rows before marking the date as adjusted.
                reschedulePaymentView.setListener(this);
                applyAdjustment(reschedulePaymentView.getEarliestPaymentDate());
                payDateAdjusted = true;
            }
        }
    }

    public final void addBillerRow() {
        if(paymentDetail != null) {
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.BILLER, paymentDetail.getBillerName(), paymentDetail.getBillerAccountNumber()));
        }
    }

    public final void addCheckRow() {
        if(paymentDetail != null && !TextUtils.isEmpty(paymentDetail.getCheckNumber())) {
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.CHECK_NUMBER, paymentDetail.getCheckNumber(), null));
        }
    }

    public final void addInvoiceRow() {
        // A zero invoice count adds no row; otherwise the row shows the invoice numbers with the
        // formatted invoice total.
        if(paymentDetail != null && paymentDetail.getInvoiceCount() != 0) {
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.INVOICE, paymentDetail.getInvoiceNumberString(), paymentDetail.getInvoiceTotalAmountAsFormattedString()));
        }
    }

    public final void addMemoRow() {
        if(paymentDetail != null && !TextUtils.isEmpty(paymentDetail.getMemo())) {
            items.add(new HolidayPresenter(getResources(), HolidayPresenter.PaymentItemType.MEMO, paymentDetail.getMemo(), null));
        }
    }

    /*****************************
     Helper methods
     ****************************/

    public final void refreshRows() {
        // Clearing first is required because rebuildDetailRows only appends, so skipping it would
        // duplicate every row.
        items.clear();
        rebuildDetailRows();

        // Setting the adapter again makes the list redraw with the rebuilt items.
        listView.setAdapter(adapter);
    }

    public final void saveChanges() {
        // This loading indicator is hidden in onUpdatePaymentEvent when the save result arrives.
        presenter.show(getActivity(), getString(R.string.payments_paymentHistorySaveChangesLoadingMessage));
        BillPaymentDetail paymentDetail = this.paymentDetail;
        // The request uses the bill and biller IDs of the current detail, and the save is keyed by
        // the detail's own ID.
        BillPaymentRequest request = buildPaymentRequest(
                paymentDetail.getBillId(), this.paymentDetail.getBillerId());
        if(paymentService != null) {
            paymentService.showFilteredBills(request, paymentDetail.getId());
        }
    }

    public final void submitDecision() {
        // The loading message depends on the stored decision, approving or declining.
        String strMessage = getString(approvalsPresenter.isApproved() ?
            R.string.approvals_submittingLoadingMessage :
            R.string.approvals_decliningLoadingMessage);

        LoadingDialog dialog = ServiceLocator.getService(LoadingDialog.class);

        dialog.show(getActivity(), strMessage);

        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);

        // The outcome arrives later as a MessageTask handled by onSubmitApproval.
        approvalService.sendReport(
                approvalsPresenter.isApproved(),
                approval.getCategory(),
                approval.getID(),
                approvalsPresenter.getAction(),
                approval.getReturnReasonId(),
                sessionProvider.getSessionId());
    }
}
