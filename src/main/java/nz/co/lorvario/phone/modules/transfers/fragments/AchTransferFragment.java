package nz.co.lorvario.phone.modules.transfers.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.List;
import java.util.Map;

import app.transfer.list.TemplateListAdapter;
import com.squareup.otto.Subscribe;
import events.AchTransferDatesEvent;
import events.AchTransferTemplatesEvent;
import navigation.ViewUtils;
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
    public void loadData() {
        showLoading();
        templateRepository.loadAchTemplates();
    }

    @Override
    public void onFinishTransition() {
        loadData();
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
        this.stateMap = stateMap;

        // the form data is stored under an encoded key
        int seed = TextHelper.seed();
        this.achTransfer = (AchTransferFormData) stateMap.get(TextHelper.decode(693,
                seed * 3 % seed == 0 ? "" : TextHelper.decode(23, "")));
    }

    @Subscribe
    public void onGetAchTransferDates(AchTransferDatesEvent provider) {
        presenter.dismiss(getActivity());
        TransferSchedule achTransferDatesList = provider.getData();

        if (provider.isSuccess() && achTransferDatesList != null) {

            PickerModel pickerTemp = new PickerModel(achTransferDatesList.getEarliestDateAsCalendar(),
                    achTransferDatesList.getSelectedDateAsCalendar(), achTransferDatesList.getStartDateAsCalendar(),
                    null, achTransferDatesList.getExclusionDatesAsCalendarList(),
                    PickerModel.PickerType.DATE, achTransferDatesList.getPeriod());

            achTransfer.setDate(pickerTemp.getCalendar().getTime());
            int seed = StringDecoder.seed();
            stateMap.put(StringDecoder.decode(seed * 2 % seed != 0 ? TextHelper.decode(20, "") : "", 6),
                    pickerTemp);
            achTransfer.setTemplate((TransferTemplate) adapter.getItem(position));

            ViewUtils.navigateNext();

        } else
            new PopupPresenter().showFromJson(getActivity(), provider.getError());
    }

    @Subscribe
    public void onGetAchTransferTemplates(AchTransferTemplatesEvent provider) {
        presenter.dismiss(getActivity());
        TemplateListResponse acTemplates = provider.getData();

        if (provider.isSuccess() && acTemplates != null) {
            List<TransferTemplate> templates = acTemplates.getACHTransferTemplateList();
            if (templates != null && templates.size() != 0) {
                adapter.addItems(templates);
                setupCancelButton();
                return;
            }
        }

        new PopupPresenter().showFromJson(getActivity(), provider.getError());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            showLoading();
            templateRepository.loadAchTransferDates();
            this.position = position;
        } finally {
            ClickTracker.trackResume();
        }
    }
}
