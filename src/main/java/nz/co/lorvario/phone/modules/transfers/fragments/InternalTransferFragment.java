package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.accounts.DepositAccountScreen;
import app.auth2.SessionProvider;
import app.challenge.Challenge;
import app.di.ServiceLocator;
import app.http3.ClickTracker;
import app.mfa.ChallengeFragment;
import app.strings.ConfigEntry;
import app.task.DataListener;
import app.task.TransferItemPresenter;
import app.task2.DetailsRequest;
import app.transfer.TransferBase;
import app.transfer.TransferConfirmation2;
import app.transfer.TransferDraft;
import app.transfer.list.ListItem;
import app.transfer.list.TransferClickHandler;
import app.transfer.list.TransferItemAdapter;
import app.util.DateUtils;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import providers.InternalTemplateProvider;
import providers.InternalTransferProvider;

/**
 * The internal transfer screen: template, from and to accounts, loan payment type, amount and note.
 * Its logic is TransferItemPresenter, which talks back through DataListener.
 */
public class InternalTransferFragment extends TransferBaseFragment implements DataListener, TransfersFragment {
    public TransferItemPresenter itemPresenter;
    public SessionProvider session;
    /** templates are offered when the user has the internal transfer template scope */
    public boolean templateAllowed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = ServiceLocator.getService(SessionProvider.class);
        templateAllowed = session.hasScopeInternalTransferTemplateAccess();
        itemPresenter = new TransferItemPresenter(this, getString(R.string.transfers_mainLabelTemplate),
                getString(R.string.transfers_mainLabelFromAccount), getString(R.string.transfers_mainLabelToAccount),
                getString(R.string.shared_labelAmount), getString(R.string.transfers_mainLabelNote),
                getString(R.string.transfers_mainLabelPaymentType));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitle() {
        return getString(R.string.transfers_internalTransferTitle);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public TransferBase getTransfer() {
        return itemPresenter.transfer;
    }

    @Override
    public void setupContent(View view) {
        ListView listView = view.findViewById(R.id.list_view_transfer_fragment);
        dataProvider = new TransferItemAdapter(getActivity(), listView);
        listView.setAdapter(dataProvider);
        dataProvider.setHasMore(false);
        dataProvider.setCacheEnabled(Boolean.FALSE);
        listView.setOnItemClickListener(this);
        itemPresenter.setFinished(templateAllowed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            ListItem<?> item = (ListItem<?>) parent.getItemAtPosition(position);
            if (item.isShowDetail()) {
                itemPresenter.onCode(view.getId());
            }
        } finally {
            ClickTracker.trackResume();
        }
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);
        if (data != null) {
            itemPresenter.onResponse(data, session.getSessionId(), templateAllowed);
        }
    }

    @Override
    public void onTransferAction() {
        itemPresenter.onPair(session.getSessionId(), DateUtils.formatDate(DateUtils.longFormat, new Date()));
    }

    @Override
    public View.OnClickListener createPrimaryListener(Boolean enabled) {
        return createDismissListener();
    }

    @Override
    public void resetPrimaryButton() {
        reload();
        hidePopup();
    }

    @Override
    public void reload() {
        itemPresenter.setFinished(templateAllowed);
    }

    @Subscribe
    public void onTemplateLoaded(InternalTemplateProvider provider) {
        itemPresenter.onTemplateResult(provider, templateAllowed);
    }

    @Subscribe
    public void onTransferSubmitted(InternalTransferProvider provider) {
        itemPresenter.onChallengeResult(provider);
    }

    @Subscribe
    public void onChallengeAnswered(DetailsRequest request) {
        itemPresenter.onError(request);
    }

    /* DataListener */

    @Override
    public void showConfirmation(TransferDraft draft, TransferConfirmation2 confirmation) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.transfer_ach_wire_result, popUpView, false);
        ((ImageView) view.findViewById(R.id.imgResult)).setImageResource(R.drawable.icon_approved);
        ((TextView) view.findViewById(R.id.lblResult)).setText(TextUtils.isEmpty(confirmation.getMessage())
                ? getString(R.string.transfers_resultLabelStatusSubmitted) : confirmation.getMessage());
        ((TextView) view.findViewById(R.id.lblAmount)).setText(draft.getAmountDisplay());
        if (draft.getTemplate() != null) {
            ((TextView) view.findViewById(R.id.lblTemplate)).setText(draft.getTemplate().getTitle());
        }
        ((TextView) view.findViewById(R.id.lblDate)).setText(DateUtils.formatDate(DateUtils.dateFormat, DateUtils.parseDate(DateUtils.longFormat, confirmation.getDate())));
        if (confirmation.getConfirmationNumber() != null) {
            view.findViewById(R.id.lblConfirmationNumber).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.lblConfirmationNumberTitle)).setText(getString(R.string.transfers_resultLabelConfirmationNumber));
            ((TextView) view.findViewById(R.id.lblConfirmationNumberValue)).setText(confirmation.getConfirmationNumber());
        }
        ((TextView) view.findViewById(R.id.lblNote)).setText(TextUtils.isEmpty(draft.getNote()) ? "" : draft.getNote());
        popUpView.showWithFooter(view, resultFooter);
        flashView(view.findViewById(R.id.lblResult));
    }

    @Override
    public void resetFields(List<ListItem<?>> items) {
        showFields(items);
    }

    @Override
    public void showFields(List<ListItem<?>> items) {
        dataProvider.clearItems();
        dataProvider.addItems(items);
        dataProvider.notifyDataSetChanged();
    }

    @Override
    public void updateFields(List<ListItem<?>> items) {
        showFields(items);
    }

    @Override
    public void setResult(ConfigEntry config) {
        TransferClickHandler popup = ServiceLocator.getService(TransferClickHandler.class);
        popup.setFragment(this);
        popup.showFromEvent(getActivity(), config);
    }

    @Override
    public void showChallenge(Challenge challenge, String description) {
        Map<String, Object> args = new HashMap<>();
        args.put("ChallengeModelParamName", challenge);
        args.put("ChallengeInstructionsParamName", description);
        MobilitiActivity.getInstance().openFragment(ChallengeFragment.class, args);
    }

    @Override
    public void openTemplatePicker(Map<String, Object> args) {
        open(TransferTemplatesFragment.class, args);
    }

    @Override
    public void openAccountPicker(Map<String, Object> args) {
        open(DepositAccountScreen.class, args);
    }

    @Override
    public void openPaymentTypePicker(Map<String, Object> args) {
        open(PaymentTypeSelectorFragment.class, args);
    }

    @Override
    public void openAmountInput(Map<String, Object> args) {
        open(TransferAmountFragment.class, args);
    }

    @Override
    public void openNoteInput(Map<String, Object> args) {
        open(ConfigLookupFragment.class, args);
    }

    public final void open(Class<? extends FullPageFragment> screen, Map<String, Object> args) {
        MobilitiActivity.getInstance().openFragment(screen, args);
    }

    @Override
    public void hideProgress() {
        presenter.hide(getActivity());
    }

    @Override
    public void onProgress(int message) {
        presenter.show(getActivity(), getString(message));
    }

    @Override
    public void setFormValid(boolean valid) {
        transferFooter.setPrimaryButtonEnabled(valid);
    }

    @Override
    public void cancelTransfer(TransferDraft draft) {
        draft.clearFields();
    }

    @Override
    public void onDone() {
        dataProvider.notifyDataSetChanged();
    }
}
