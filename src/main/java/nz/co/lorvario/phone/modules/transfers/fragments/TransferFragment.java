/*
 * Screen for building an ACH transfer from a template, amount, date and note. It is backed by a
 * shared AchTransferFormData from the service locator. setupContent builds four list rows, and
 * showData and refreshItems copy the form values into them. onTransferAction starts the transfer
 * through the presenter, and bus events drive the rest: a begin result opens a confirmation popup,
 * ConfirmClickListener confirms it, and the confirm result shows the outcome, a duplicate-transfer
 * list or an error popup. Hiding the popup cancels any transfer that already has an id.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fnbpa.biz.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.text.TextDecoder;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import app.mfa.MfaActionListener;
import app.lifecycle.TextHelper;
import app.task.TransferDetailBuilder;
import providers.AchPaymentProvider;
import provider.ObjectProvider;
import providers.PaymentProvider;
import app.transfer.list.AmountItem;
import app.transfer.list.CategoryItem;
import app.transfer.list.ListItem;
import app.transfer.list.TextItem;
import app.transfer.list.TransferConfirmAdapter;
import transferlist.TransferDetailAdapter;
import app.transfer.list.TransferItemAdapter;
import app.transfer.AchTransferFormData;
import app.transfer.TransferTemplate;
import app.transfer.DuplicateTransferTemplate;
import app.transfer.TemplateTransferRequest;
import app.transfer.TransferBase;
import app.transfer.TransferRecord;
import app.banking2.PopupPresenter;
import app.util.DateUtils;

/**
 * Manages UI for an ach transfer
 */

public class TransferFragment extends TransferBaseFragment {
    /**
     * Turns server records into detail rows for both the confirmation popup and the
     * duplicate-transfer popup.
     */
    @Inject
    private TransferDetailBuilder confirmationFormatter;
    /**
     * Set in onAttach only when the activity implements MfaActionListener, and otherwise left
     * null; being weak, it does not keep the activity alive.
     */
    public WeakReference<MfaActionListener> activityReference;

    /**
     * Shared form state, assigned and cleared in onCreateView; null until the view is first
     * created.
     */
    public AchTransferFormData transfer;
    public AmountItem amountItem;
    public TransferDateItem dateItem;
    public CategoryItem templateItem;
    public TextItem noteItem;

    // Accessors used by the click and cancel listeners.
    public static AchTransferFormData transferOf(TransferFragment fragment) {
        return fragment.transfer;
    }

    /**
     * Returns a raw WeakReference; callers cast its referent to MfaActionListener themselves.
     */
    public static WeakReference activityReferenceOf(TransferFragment fragment) {
        return fragment.activityReference;
    }

    @Override
    public String getTitle() {
        return getString(R.string.transfers_achTransferTitle);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.transfers_achTransferTitleAccessibility);
    }
    @Override
    public void setupContent(View content) {
       final ListView listView = content.findViewById(R.id.list_view_transfer_fragment);
        dataProvider = new TransferItemAdapter(getActivity(),listView);
        listView.setAdapter(dataProvider);
        // The list holds only the rows added below, so paging is switched off and caching
        // disabled.
        dataProvider.setHasMore(false);
        dataProvider.setCacheEnabled(Boolean.FALSE);

        int templateKey;
        // The template, amount and note rows each open their editor fragment with an extra naming
        // the model parameter; the date row gets no navigation here and receives its action later
        // in showData.
        templateItem = new CategoryItem(getString(R.string.transfers_mainLabelTemplate),
                createNavigationWithExtra("TransferTemplateModelParamName", AchTransferFragment.class),
                R.id.transfer_item_template);
        int amountKey;
        amountItem = new AmountItem(getString(R.string.shared_labelAmount),
                createNavigationWithExtra("TransferAmountModelParamName", TransferAmountFragment.class),
                R.id.transfer_item_amount);
        dateItem = new TransferDateItem(getString(R.string.transfers_mainLabelDate), null, R.id.transfer_item_date);
        int noteKey;
        noteItem = new TextItem(getString(R.string.transfers_mainLabelNote),
                createNavigationWithExtra("TransferNoteModelParamName", TransferNoteFragment.class),
                R.id.transfer_item_note);
        // The order of the adds sets the on-screen order: template, amount, date, note.
        List<ListItem<?>> items = new ArrayList<>();
        items.add(templateItem);
        items.add(amountItem);
        items.add(dateItem);
        items.add(noteItem);
        dataProvider.addItems(items);
        listView.setOnItemClickListener(this);
    }
    @Override
    public View.OnClickListener createPrimaryListener(Boolean flag) {
        // Each call returns a new listener bound to this fragment; the flag is passed straight
        // through to confirmTransfer.
        return new ConfirmClickListener(this,flag);
    }

    @Override
    public void showData(Map<String, Object> map) {
        super.showData(map);
        if(map != null){
            int key = TextHelper.getKey();
            // Rows are bound only when the map carries both a template and a picker value, and the
            // date action is installed only once, on the first such map. For example, a map
            // holding only the template key skips binding but still refreshes the rows and the
            // button below.
            if (map.get("TransferTemplateModelParamName") != null) {
                int secondKey = TextHelper.getKey();
                if (map.get("PickerModelParamName") != null) {
                    if (dateItem.getAction() == null) {
                        dateItem.setAction(new TransferDataRunnable(this, map));
                    }
                    bindTransfer();
                }
            }
            // The note is optional; the button is enabled only when template, amount and date are
            // all set.
            transferFooter.setPrimaryButtonEnabled(transfer != null && transfer.getACHTransferTemplate() != null && transfer.getAmount() != null && transfer.getDate() != null);
            refreshItems();
            dataProvider.notifyDataSetChanged();
        }
    }

    @Override
    public void resetPrimaryButton() {
        super.resetPrimaryButton();
        // The form is cleared first, so refreshItems and bindTransfer push the now-empty values
        // into every row.
        getTransfer().clearFields();
        refreshItems();
        bindTransfer();
        dataProvider.notifyDataSetChanged();
        popUpView.dismiss();
    }

    @Override
    public TransferBase getTransfer() {
        return transfer;
    }

    @Override
    public void hidePopup() {
       // A transfer id exists only after a successful begin (see applyTransferId), so closing the
       // popup at that point cancels the pending transfer before the base class hides it.
       if (transfer !=null && transfer.getTransferId() != null){
           transferPresenter.cancelTransfer(transfer.getTransferId());
       }
        super.hidePopup();
    }
    @Override
    public void onTransferAction() {
        // A template must already be chosen, because getTemplate() is dereferenced. The date is
        // formatted with DateUtils.longFormat, and the reply arrives in onAchTransferBegin.
        TemplateTransferRequest request = new TemplateTransferRequest(transfer.getTemplate().getId(), transfer.getAmount(), transfer.getNote(), DateUtils.formatDate(DateUtils.longFormat, transfer.getDate()));
        showLoading();
        transferPresenter.beginTransfer(request);
    }

    public void bindTransfer() {
        bindValue(templateItem, transfer, transfer.getACHTransferTemplate());
        bindValue(amountItem, transfer, transfer.getAmount());
        bindValue(noteItem, transfer, transfer.getNote());
        bindValue(dateItem, transfer, transfer.getDate());
    }
    public final <T> void bindValue(ListItem<T> listItem, AchTransferFormData formData, T t) {
        // Every row shows its detail once a template is chosen, and the template row (a
        // CategoryItem) always shows it. For example, with no template the amount row hides its
        // detail while the template row still shows.
        listItem.setShowDetail(formData.getACHTransferTemplate() != null || listItem instanceof CategoryItem);
        listItem.setValue(t);
    }

    /**
     * True only for a status code 400 whose duplicate template is flagged as a duplicate; any
     * other failure goes to the generic error popup.
     */
    public final boolean isDuplicateError(PaymentProvider event) {
        return event.getRequest() != null &&
                event.getRequest().code() == 400 &&
                event.getDuplicateTemplate() != null &&
                event.getDuplicateTemplate().getDuplicate();
    }

    @Subscribe
    public void onAchTransferBegin(AchPaymentProvider event) {
        // Loading is hidden before branching, so it clears on both failure and success.
        presenter.hide(getActivity());
        final TransferRecord record = event.getData();
        // On failure or a missing record, the error body is shown and the method returns, so no
        // transfer id is stored.
        if (!event.isSuccessful() || record == null) {
            new PopupPresenter().showFromJson(getActivity(), event.toJsonBody());
            return;
        }
        // Storing the id is what lets hidePopup and CancelCallback cancel this transfer later.
        applyTransferId(record);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.transfer_ach_and_wire_confirm, popUpView, false);

        ListView lvConfirmation = rootView.findViewById(R.id.lv_confirmation);
        final TransferConfirmAdapter confirmAdapter = new TransferConfirmAdapter(getActivity());

        confirmAdapter.setItems(confirmationFormatter.buildDetailItems(getActivity(), record));

        TextView title = (TextView) inflater.inflate(R.layout.transfer_modal_title, lvConfirmation, false);
        title.setText(getResources().getString(R.string.transfers_confirmTitle));
        lvConfirmation.addHeaderView(title);

        // The note footer is added only when the returned record has a non-empty note; that note
        // is also copied back into the form.
        if (!TextUtils.isEmpty(record.getNote())) {
            TextView TextView = (TextView) inflater.inflate(R.layout.transfer_general_grey_rounded_rect_text_view, lvConfirmation, false);
            TextView.setText(record.getNote());
            int formatKey = TextDecoder.getKey();
            String format = TextDecoder.decode(formatKey * 3 % formatKey != 0 ? TextHelper.transformText(12, "") : "", 1173);
            int labelKey = TextDecoder.getKey();
            String label = TextDecoder.decode(labelKey * 2 % labelKey != 0 ? TextHelper.transformText(122, "") : "", 62);
            // The accessibility description is built by formatting the decoded label with the note
            // text.
            TextView.setContentDescription(String.format(format, label, record.getNote()));
            transfer.setNote(record.getNote());
            lvConfirmation.addFooterView(TextView);
        }

        lvConfirmation.setAdapter(confirmAdapter);

        // Without a popup view, the confirmation is not shown, even though the transfer id has
        // already been stored.
        if (popUpView != null) {
            popUpView.showWithFooter(rootView, confirmFooter);
            flashView(title);
        }
    }

    @Subscribe
    public void onAchTransferConfirmed(PaymentProvider event) {
        // Loading is hidden and the popup closed before any outcome is handled. Success then shows
        // the result, a duplicate error lists the duplicate, and anything else shows the error
        // body.
        presenter.hide(getActivity());
        if (popUpView != null) {
            popUpView.dismiss();
        }
        if (event.isSuccessful()) {
            showResult(event.getData());
        } else if (isDuplicateError(event)) {
            showErrors(event.getDuplicateTemplate());
        } else {
            new PopupPresenter().showFromJson(getActivity(), event.toJsonBody());
        }
    }

    @Subscribe
    public void onAchTransferCancelled(ObjectProvider event) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an MfaActionListener activity can receive the cancel callback from
        // ConfirmClickListener.
        if (getActivity() instanceof MfaActionListener) {
            activityReference = new WeakReference<>((MfaActionListener) getActivity());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The form is fetched and cleared before super.onCreateView, so every newly created view
        // starts from an empty form.
        transfer = ServiceLocator.getService(AchTransferFormData.class);
        transfer.clearFields();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    public final void showErrors(DuplicateTransferTemplate duplicate) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.transfer_ach_and_wire_modal, popUpView, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.list_view_confirmation);
        // The duplicate rows combine the server's duplicate template with the form's formatted
        // date, and they are shown with the process footer.
        TransferDetailAdapter adapter = new TransferDetailAdapter(confirmationFormatter.buildDuplicateItems(getActivity(), duplicate, transfer.getFormattedDateString()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (popUpView != null) {
            popUpView.showWithFooter(rootView, processFooter);
        }
    }

    public void refreshItems() {
        // Each form field is copied into its row, null values included, and then each row is given
        // a reference to the same form object.
        TransferTemplate template = transfer.getACHTransferTemplate();
        templateItem.setValue(template);

        Double amount = transfer.getAmount();
        amountItem.setValue(amount);

        Date date = transfer.getDate();
        dateItem.setValue(date);

        String note = transfer.getNote();
        noteItem.setValue(note);

        templateItem.setTransfer(transfer);
        amountItem.setTransfer(this.transfer);
        dateItem.setTransfer(this.transfer);
        noteItem.setTransfer(this.transfer);
    }
}
