/*
 * Lists wire transfer templates and, once one is tapped, loads the wire transfer dates, picks the
 * schedule matching the chosen template's type, and stores the template, a starting date and a
 * date picker model before moving to the next screen. setupContent wires the list,
 * onFinishTransition starts the template load, and responses come back through the @Subscribe
 * handlers. The form object is read from the state map in showData, and the tapped row index is
 * held in the inherited position field from onItemClick until onGetWireTransferDates reads it.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.Map;

import app.transfer.list.TransferTemplateAdapter;
import com.squareup.otto.Subscribe;
import providers.WireTemplatesProvider;
import providers.WireDatesProvider;
import app.lifecycle.ViewUtils;
import app.payment.ui.PickerModel;
import app.strings.StringDecoder;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.transfer.TransferSchedule;
import app.transfer.TransferTemplateData;
import app.transfer.WireTransferDatesResponse;
import app.transfer.WireTransferFormData;
import app.transfer.WireTransferTemplateResponse;
import app.banking2.PopupPresenter;

public class WireTransferFragment extends AbstractTemplatesFragment {

    public TransferTemplateAdapter adapter;
    public WireTransferFormData wireTransfer;

    @Override
    public void onLoadMore() {
        // The loading indicator is dismissed by presenter.dismiss at the start of
        // onGetWireTemplates.
        showLoading();
        templateRepository.loadWireTemplates();
    }

    @Override
    public void onFinishTransition() {
        onLoadMore();
    }

    @Override
    public void setupContent(View view) {
        ListView lstTemplates = (ListView) view.findViewById(R.id.lstTemplates);

        adapter = new TransferTemplateAdapter(getActivity(), lstTemplates);
        adapter.setListener(this);
        adapter.setHasMore(false);

        lstTemplates.setAdapter(adapter);
        lstTemplates.setOnItemClickListener(this);
    }

    @Override
    public void showData(Map<String, Object> stateMap) {
        super.showData(stateMap);
        // Keeping the map lets the dates handler add the picker model to the state shared with the
        // next screen.
        this.stateMap = stateMap;

        // the form data is stored under an encoded key
        int seed = TextHelper.seed();
        this.wireTransfer = (WireTransferFormData) stateMap.get("TransferTemplateModelParamName");
    }

    @Subscribe
    public void onGetWireTemplates(WireTemplatesProvider provider) {
        presenter.dismiss(getActivity());
        WireTransferTemplateResponse wireTransferTemplateResponse = provider.getData();

        // Success needs a successful provider, a non-null response and a non-empty template list;
        // an empty list shows the error popup instead of an empty screen.
        if (provider.isSuccessful() && wireTransferTemplateResponse != null && wireTransferTemplateResponse.getWireTransferTemplateList().size() != 0) {
            adapter.addItems(wireTransferTemplateResponse.getWireTransferTemplateList());
            setupCancelButton();
        } else
            new PopupPresenter().showFromJson(getActivity(), provider.toJsonBody());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            showLoading();
            // Navigation does not happen here; it waits for onGetWireTransferDates, which uses the
            // position stored on the next line.
            templateRepository.loadWireTransferDates();
            this.position = position;
        } finally {
            // Being in finally, trackResume runs even if the load request throws.
            ClickTracker.trackResume();
        }
    }

    @Subscribe
    public void onGetWireTransferDates(WireDatesProvider provider) {

        PickerModel wireTransferDates = null;
        WireTransferDatesResponse wireTransferDatesResponse;

        presenter.dismiss(getActivity());
        wireTransferDatesResponse = provider.getData();

        if (provider.isSuccessful() && wireTransferDatesResponse != null) {
            // With no form object from showData, a successful response does nothing further: the
            // loading indicator is dismissed but there is no navigation and no popup.
            if (wireTransfer != null) {
                // The template is set first because its type selects which schedule the response
                // returns on the next line.
                wireTransfer.setTemplate((TransferTemplateData) adapter.getItem(position));

                TransferSchedule schedule = wireTransferDatesResponse.getWireTransferDatesResponseForTransferType(wireTransfer.getTemplateType());
                wireTransferDates = new PickerModel(schedule.getEarliestDateAsCalendar(),
                        schedule.getSelectedDateAsCalendar(), schedule.getStartDateAsCalendar(), null,
                        schedule.getExclusionDatesAsCalendarList(), PickerModel.PickerType.TRANSFER,
                        schedule.getPeriod());

                // The form's date starts as the calendar the picker model reports for that
                // schedule.
                wireTransfer.setDate(wireTransferDates.getCalendar().getTime());
                int seed = StringDecoder.seed();
                stateMap.put("PickerModelParamName",
                        wireTransferDates);
                ViewUtils.navigateNext();
            }
        } else
            new PopupPresenter().showFromJson(getActivity(), provider.toJsonBody());
    }
}
