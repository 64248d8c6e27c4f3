/*
 * Runs a transfer form of six list items (template, source account, destination account, payment
 * type, amount, note), all bound to one TransferDraft that is fetched from ServiceLocator and
 * cleared on construction. A tap arrives in onCode, which puts the draft into an argument map and
 * asks the DataListener to open the matching picker or input. Picker results come back through
 * onResponse, which either reloads a changed template through ServiceCaller or recomputes the
 * payment type and redraws. applyTemplate and onResponse call updatePaymentType before
 * refreshFields so the payment type row and its default value follow the destination account.
 * Template, submit and error responses are mapped either to an error result or to a challenge or
 * confirmation screen.
 */
package app.task;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.service.ServiceCaller;
import app.strings.ConfigEntry;
import app.strings.StringDecoder;
import app.di.ServiceLocator;
import app.transfer.list.AccountItem;
import app.transfer.list.AmountItem;
import app.transfer.list.ListItem;
import app.transfer.list.PayeeListItem;
import app.transfer.list.TextItem;
import app.transfer.list.TransferActionItem;
import app.alerts.response.ResponseMapper;
import response.ResponseStatus;
import providers.InternalTransferProvider;
import providers.InternalTemplateProvider;
import app.transfer.Payee;
import app.transfer.TemplateResponse;
import app.transfer.TransferConfirmation2;
import app.transfer.TransferDraft;
import app.transfer.TransferTemplate2;
import app.transfer.TransferTemplateConfig;
import cipher.StringCipher;
import app.task2.DetailsRequest;

public class TransferItemPresenter implements AuthListener {

    /**
     * Receives every UI callback: pickers, progress, field lists, validity and results.
     */
    public DataListener dataListener;

    /**
     * The draft is the single source of field values; the list items are refilled from it in
     * refreshFields.
     */
    public TransferDraft transfer;

    public ServiceCaller serviceCaller = new ServiceCaller();

    public TransferActionItem template;
    public AccountItem fromAccount;
    public AccountItem toAccount;
    public AmountItem amount;
    public TextItem note;
    public PayeeListItem paymentType;

    public TransferItemPresenter (DataListener dataListener, String labelTemplate, String labelFromAccount, String labelToAccount, String labelAmount, String labelNote, String labelPaymentType) {
        this.dataListener = dataListener;
        // The draft is fetched from the locator rather than created here, then cleared so the form
        // starts empty.
        this.transfer = ServiceLocator.getService(TransferDraft.class);
        this.transfer.clearFields();

        // Each item carries the view id that onCode switches on; the boolean on the two
        // AccountItems is true for the source and false for the destination.
        template = new TransferActionItem(labelTemplate, null, R.id.transfer_item_template);
        fromAccount = new AccountItem(labelFromAccount, null, R.id.transfer_item_account_from, true);
        toAccount = new AccountItem(labelToAccount, null, R.id.transfer_item_account_to, false);
        amount = new AmountItem(labelAmount, null, R.id.transfer_item_amount);
        note = new TextItem(labelNote, null, R.id.transfer_item_note);
        paymentType = new PayeeListItem(labelPaymentType, null, R.id.transfer_item_payment_type);
    }

    /**
     * Copies every draft value into its item, hands each item the draft, then tells the listener
     * the form is done and whether it is valid.
     */
    public final void refreshFields () {
        TransferTemplate2 notRegularsTemplaa = transfer.getTemplate();
        boolean enable = notRegularsTemplaa != null;

        // Details first follow template presence; the later setShowDetail calls override this for
        // source, destination and amount, so only the note keeps it.
        fromAccount.setShowDetail(enable);
        toAccount.setShowDetail(enable);
        amount.setShowDetail(enable);
        note.setShowDetail(enable);

        // For a destination that allows all loan transfers the payment type row shows details but
        // is disabled; for any other non-null destination it is enabled without details.
        Boolean a = transfer.getToAccount() != null && transfer.getToAccount().getCanMakeAllLoanTransfer();
        paymentType.setShowDetail(a);
        
        paymentType.setEnabled(transfer.getToAccount() != null && !transfer.getToAccount().getCanMakeAllLoanTransfer());

        fromAccount.setValue(transfer.getFromAccount());
        toAccount.setValue(transfer.getToAccount());
        amount.setValue(transfer.getAmount());
        template.setValue(transfer.getTemplate());
        note.setValue(transfer.getNote());
        // The stored payment type is re-resolved through its display name, so the item holds the
        // matching Payee entry.
        paymentType.setValue(transfer.getPaymentType() != null ? Payee.findByDisplayName(transfer.getPaymentType().getDisplayName()) : null);
        fromAccount.setTransfer(transfer);
        toAccount.setTransfer(transfer);
        amount.setTransfer(transfer);
        note.setTransfer(transfer);
        paymentType.setTransfer(transfer);

        // Overrides the template-based setting: details show only while the item is disabled.
        fromAccount.setShowDetail(!fromAccount.isEnabled());
        toAccount.setShowDetail(!toAccount.isEnabled());
        amount.setShowDetail(!amount.isEnabled());

        dataListener.onDone();
        dataListener.setFormValid(isFormValid());

    }

    @Override
    public void onResponse(Map<String, Object> result, String action, boolean inbackground) {
        int seed = StringCipher.seed();
        if (result.get("TemplateHasChangedParamName") != null) {
            if (transfer.getTemplate() != null && isTemplateLoaded(result)) {
                dataListener.onProgress(R.string.transfers_templatesLoadingMessage);
                serviceCaller.sendCredentials(transfer.getTemplate().getId(), action);
            }
        } else {
            if (isTemplateUpdate(result)) {
                updatePaymentType(inbackground);
            }
            refreshFields();
        }
    }

    public final boolean isTemplateLoaded(Map<String, Object> result) {
        int seed = StringCipher.seed();
        if (result.containsKey("TemplateHasChangedParamName")) {
            int seed1 = StringCipher.seed();
            // Casts and unboxes, so a non-Boolean value throws and a null value present under the
            // key would fail on unboxing; onResponse checks for null first.
            boolean success = (Boolean) result.get("TemplateHasChangedParamName");
            if (success) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the result carries the draft key and the tag "TransferTo", which onCode sets
     * when it opens the destination account picker.
     */
    public final boolean isTemplateUpdate(Map<String, Object> result) {
        int seed = StringDecoder.seed();
        if (result.get("AccountSelectorModelParamName") != null) {
            int seed1 = StringDecoder.seed();
            if (result.get("AccountSelectorRequestTagParamName") != null) {
                int seed2 = StringDecoder.seed();
                Object type = result.get("AccountSelectorRequestTagParamName");
                int seed3 = StringDecoder.seed();
                if (type.equals("TransferTo")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setFinished(boolean inbatch) {
        transfer.clearFields();
        template.setValue(null);
        fromAccount.setValue(null);
        toAccount.setValue(null);
        amount.setValue(null);
        note.setValue(null);
        paymentType.setValue(null);

        if (inbatch) {
            fromAccount.setShowDetail(false);
            toAccount.setShowDetail(false);
            amount.setShowDetail(false);
            note.setShowDetail(false);
            paymentType.setShowDetail(false);
        } else {
            applyTemplate(new TransferTemplateConfig(), false);
        }

        dataListener.resetFields(buildFieldList(false, inbatch));

        dataListener.setFormValid(isFormValid());
    }

    @Override
    public void setActive(boolean val) {
        // isRegularTransfer is false here, so the payment type row is always dropped and the
        // draft's payment type is cleared.
        dataListener.showFields(buildFieldList(false, val));
    }

    /**
     * Builds the visible rows in fixed order; for example (false, false) yields source,
     * destination and amount only.
     */
    public final List<ListItem<?>> buildFieldList(boolean isRegularTransfer, boolean isTemplateAllowed) {
        
        List<ListItem<?>> fields = new ArrayList<>();
        fields.add(template);
        fields.add(fromAccount);
        fields.add(toAccount);
        fields.add(paymentType);
        fields.add(amount);
        fields.add(note);

        if (!isTemplateAllowed) {
            fields.remove(template);
            fields.remove(note);
        }

        if (!isRegularTransfer) {
            // A side effect beyond building the list: every call without a regular transfer wipes
            // the payment type in both the draft and its item.
            transfer.setPaymentType(null);
            paymentType.setValue(null);
            fields.remove(paymentType);
        }
        return fields;
    }

    @Override
    public void applyTemplate(TransferTemplateConfig template1, boolean inBatch) {
        transfer.setTemplate(template1);
        template.setValue(template1);

        updatePaymentType(inBatch);
        refreshFields();
    }

    public final boolean isFormValid() {
        // Requires a positive amount, and a payment type when the destination is a loan;
        // short-circuiting means the draft's destination is read only after the destination item
        // has a value.
        return fromAccount.getValue() != null
                && toAccount.getValue() != null
                && amount.getValue() != null
                && amount.getValue() > 0
                && (!transfer.getToAccount().isLoan() || (transfer.getToAccount().isLoan() && paymentType.getValue() != null));
    }

    @Override
    public void onCode(int actionViewId) {
        Map<String, Object> args = new HashMap<>();
        Boolean isFromAccount = null;
        int seed;
        String key;
        switch (actionViewId) {
            case R.id.transfer_item_template:
                seed = StringDecoder.seed();
                args.put("TransferTemplateModelParamName", transfer);
                dataListener.openTemplatePicker(args);
                return;
            case R.id.transfer_item_account_from:
                seed = StringDecoder.seed();
                args.put("AccountSelectorModelParamName", transfer);
                seed = StringDecoder.seed();
                key = "AccountSelectorRequestTagParamName";
                seed = StringDecoder.seed();
                args.put(key, "TransferFrom");
                isFromAccount = true;
                break;
            case R.id.transfer_item_account_to:
                seed = StringDecoder.seed();
                args.put("AccountSelectorModelParamName", transfer);
                seed = StringDecoder.seed();
                key = "AccountSelectorRequestTagParamName";
                seed = StringDecoder.seed();
                args.put(key, "TransferTo");
                isFromAccount = false;
                break;
            case R.id.transfer_item_payment_type:
                seed = StringDecoder.seed();
                args.put("TransferPaymentOptionModelParamName", transfer);
                dataListener.openPaymentTypePicker(args);
                return;
            case R.id.transfer_item_amount:
                seed = StringDecoder.seed();
                args.put("TransferAmountModelParamName", transfer);
                dataListener.openAmountInput(args);
                return;
            case R.id.transfer_item_note:
                seed = StringDecoder.seed();
                args.put("TransferNoteModelParamName", transfer);
                dataListener.openNoteInput(args);
                return;
            default:
                return;
        }

        // The direction flag on the draft lets the shared account picker know which side it fills.
        transfer.setIsFromAccount(isFromAccount);
        dataListener.openAccountPicker(args);
    }

    @Override
    public void onPair(String accountId, String templateid) {
        dataListener.onProgress(R.string.transfers_submitLoadingMessage);
        serviceCaller.submitPayment(transfer, accountId, templateid);
    }

    @Override
    public void onCancel() {
        dataListener.cancelTransfer(transfer);
    }

    @Override
    public void onTemplateResult(InternalTemplateProvider result, boolean isAdd) {
        dataListener.hideProgress();

        ConfigEntry error = ResponseMapper.resolveError(result);
        if (error == null) {
            TemplateResponse response = (TemplateResponse) result.getData();
            applyTemplate(response.getInternalTransferTemplate(), isAdd);
        } else {
            dataListener.setResult(error);
        }
    }

    @Override
    public void onChallengeResult(InternalTransferProvider result) {
        dataListener.hideProgress();

        ConfigEntry error = ResponseMapper.resolveResult(result);
        if (error == null) {
            TransferConfirmation2 transferConfirmation = result.getData();
            // A challenge status shows the challenge with its description instead of the
            // confirmation.
            if (transferConfirmation.getStatus() == ResponseStatus.CHALLENGE_REQUIRED) {
                dataListener.showChallenge(transferConfirmation.getChallenge(), transferConfirmation.getChallenge().getDescription());
            } else {
                dataListener.showConfirmation(transfer, transferConfirmation);
            }
        } else {
            dataListener.setResult(error);
        }
    }

    @Override
    public void onError(DetailsRequest error) {
        dataListener.hideProgress();

        ConfigEntry result = mapping.response.ResponseMapper.mapResponse(error);
        // A null mapping means there is no error to show, so the attached response is treated as a
        // confirmation.
        if (result == null) {
            TransferConfirmation2 response = (TransferConfirmation2) error.getResponse();
            dataListener.showConfirmation(transfer, response);
        } else {
            dataListener.setResult(result);
        }
    }

    /**
     * Rebuilds the rows with the payment type kept only for loan destinations, then picks a
     * default for them.
     */
    public final void updatePaymentType(boolean inbackground) {
        Payee payType2 = null;
        boolean isToLoanAccount = transfer.getToAccount() == null ? false : transfer.getToAccount().isLoan();

        dataListener.updateFields(buildFieldList(isToLoanAccount, inbackground));

        if (isToLoanAccount) {
            // A loan account that allows all loan transfers gets no default, leaving the choice to
            // the user; otherwise the first allowed type wins in the order interest, regular,
            // principal, e.g. an account allowing regular and principal gets REGULAR.
            if (!transfer.getToAccount().getCanMakeAllLoanTransfer()) {
                if (transfer.getToAccount().getCanMakeInterestLoanTransfer()) {
                    payType2 = Payee.INTEREST;
                } else if (transfer.getToAccount().getCanMakeRegularLoanTransfer()) {
                    payType2 = Payee.REGULAR;
                } else if (transfer.getToAccount().getCanMakePrincipalLoanTransfer()) {
                    payType2 = Payee.PRINCIPAL;
                }
            }
            // If no type is allowed the draft gets null; non-loan destinations are not touched
            // here because buildFieldList has already cleared the type.
            transfer.setPaymentType(payType2);
        }
    }
}
