/*
 * Lists ACH transfer templates and, once one is tapped, fetches the allowed transfer dates, then
 * fills the shared form data with that template and a starting date before moving to the next
 * screen. setupContent wires the list, onFinishTransition starts the template load, and results
 * arrive through the two @Subscribe handlers. The form object comes from the state map in
 * showData, and the tapped row index is kept in the inherited position field from onItemClick
 * until the dates handler reads it, so showData and a tap must both happen before a dates response
 * is handled.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.List;
import java.util.Map;

import app.transfer.list.TemplateListAdapter;
import com.squareup.otto.Subscribe;
import providers.AchDatesProvider;
import providers.AchTemplatesProvider;
import app.lifecycle.ViewUtils;
import app.payment.ui.PickerModel;
import app.strings.StringDecoder;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.transfer.AchTransferFormData;
import app.transfer.TemplateListResponse;
import app.transfer.TransferSchedule;
import app.transfer.TransferTemplate;
import app.banking2.PopupPresenter;

public class AchTransferFragment extends AbstractTemplatesFragment {

    public AchTransferFormData achTransfer;
    public TemplateListAdapter adapter;

    @Override
    public void onLoadMore() {
        // The loading indicator shown here is dismissed by presenter.dismiss at the start of
        // onGetAchTransferTemplates.
        showLoading();
        templateRepository.loadAchTemplates();
    }

    @Override
    public void onFinishTransition() {
        onLoadMore();
    }

    @Override
    public void setupContent(View view) {
        ListView lstTemplates = (ListView) view.findViewById(R.id.lstTemplates);

        adapter = new TemplateListAdapter(getActivity(), lstTemplates);
        adapter.setListener(this);
        adapter.setHasMore(false);

        lstTemplates.setAdapter(adapter);
        lstTemplates.setOnItemClickListener(this);
    }

    @Override
    public void showData(Map<String, Object> stateMap) {
        super.showData(stateMap);
        // The map is kept so the dates handler can put the picker model into the same state the
        // next screen reads.
        this.stateMap = stateMap;

        // the form data is stored under an encoded key
        int seed = TextHelper.seed();
        this.achTransfer = (AchTransferFormData) stateMap.get("TransferTemplateModelParamName");
    }

    @Subscribe
    public void onGetAchTransferDates(AchDatesProvider provider) {
        presenter.dismiss(getActivity());
        TransferSchedule achTransferDatesList = provider.getData();

        // A failed request or a null schedule skips the picker and shows the popup built from the
        // provider's JSON body.
        if (provider.isSuccessful() && achTransferDatesList != null) {

            PickerModel pickerTemp = new PickerModel(achTransferDatesList.getEarliestDateAsCalendar(),
                    achTransferDatesList.getSelectedDateAsCalendar(), achTransferDatesList.getStartDateAsCalendar(),
                    null, achTransferDatesList.getExclusionDatesAsCalendarList(),
                    PickerModel.PickerType.TRANSFER, achTransferDatesList.getPeriod());

            // The form's date starts as the calendar the picker model reports, so the next screen
            // opens with a date already set.
            achTransfer.setDate(pickerTemp.getCalendar().getTime());
            int seed = StringDecoder.seed();
            stateMap.put("PickerModelParamName",
                    pickerTemp);
            // position is the row index that onItemClick stored when the template was tapped.
            achTransfer.setTemplate((TransferTemplate) adapter.getItem(position));

            ViewUtils.navigateNext();

        } else
            new PopupPresenter().showFromJson(getActivity(), provider.toJsonBody());
    }

    @Subscribe
    public void onGetAchTransferTemplates(AchTemplatesProvider provider) {
        presenter.dismiss(getActivity());
        TemplateListResponse acTemplates = provider.getData();

        if (provider.isSuccessful() && acTemplates != null) {
            List<TransferTemplate> templates = acTemplates.getACHTransferTemplateList();
            // A null or empty template list is handled like a failure and falls through to the
            // error popup.
            if (templates != null && templates.size() != 0) {
                adapter.addItems(templates);
                setupCancelButton();
                // Returning here keeps the error popup below from showing after a successful load.
                return;
            }
        }

        new PopupPresenter().showFromJson(getActivity(), provider.toJsonBody());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            showLoading();
            // A tap does not navigate directly; it requests dates, and onGetAchTransferDates moves
            // to the next screen.
            templateRepository.loadAchTransferDates();
            this.position = position;
        } finally {
            // Being in finally, trackResume runs even if showLoading or the repository call
            // throws.
            ClickTracker.trackResume();
        }
    }
}
