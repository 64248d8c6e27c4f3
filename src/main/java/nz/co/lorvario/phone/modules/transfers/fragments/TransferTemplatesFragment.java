package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.Map;

import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.auth2.SessionProvider;
import app.banking2.AuthCallback;
import app.banking2.InfiniteScrollAdapter;
import app.banking2.PopupPresenter;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.lifecycle.ViewUtils;
import app.strings.StringDecoder;
import app.task.LoadCallback;
import app.task.ClientSettings;
import providers.InternalTemplatesProvider;
import app.task.RequestListener;
import app.transfer.list.TemplateAdapter;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.transfer.TransferDraft;
import app.transfer.TransferTemplateConfig;
import app.transfer.TemplateListResponse2;
import app.ui.LoadingDialog;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class TransferTemplatesFragment extends FullPageFragment implements RequestListener,
        InfiniteScrollAdapter.LoadMoreListener, AdapterView.OnItemClickListener, AuthCallback {
    public LoadCallback presenter13;
    public TransferDraft templateModel;
    public SessionProvider session;
    public Map<String, Object> args;
    public TemplateAdapter adapter;
    public FullPageTitleView titleView;

    public final void setupListView(View view2) {
        ListView lstTemplates = view2.findViewById(R.id.lstTemplates);
        adapter = new TemplateAdapter(getActivity(), lstTemplates);
        adapter.setListener(this);
        adapter.setHasMore(false);
        lstTemplates.setAdapter(adapter);
        lstTemplates.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMore() {
        presenter13.onLoaded(session.getSessionId());
    }

    @Override
    public void onFinishTransition() {
        onLoadMore();
    }

    @Override
    public void onFinish() {
        presenter.hide(getActivity());
    }

    @Override
    public void onResult(TransferTemplateConfig template) {
        templateModel.setTemplate(template);
        args.put(StringDecoder.decode("P`kwdh~nDl}Lxp|tqqFvjxwU}p{", 4), Boolean.TRUE);
        ViewUtils.goBack();
    }

    public void setupCancelButton() {
        View btnCancel = this.titleView.findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            flashView(btnCancel);
        }
    }

    public final void initPresenter() {
        if (presenter13 == null) {
            int templatePageSize = getResources().getInteger(R.integer.templatesPageSize);
            presenter13 = new ClientSettings(this, templatePageSize);
        }
    }

    @Override
    public void onSuccess(ConfigEntry config, boolean externalAccess) {
        PopupPresenter alertHandler = new PopupPresenter();
        alertHandler.showFromJson(getActivity(), new AlertRequestBuilder().build(getActivity(), config, externalAccess));
    }

    @Override
    public void onFailure(TemplateListResponse2 response) {
        adapter.setHasMore(response.getHasMore());
        adapter.addItems(response.getInternalTransferTemplateList());
        setupCancelButton();
    }

    @Override
    public boolean isActive() {
        markTemplatesUnloaded();
        return false;
    }

    public final void markTemplatesUnloaded() {
        args.put(StringDecoder.decode("UgntigsmAkxOeoawtvCugwzVxw~", 513), Boolean.FALSE);
        ViewUtils.goBack();
    }

    public static void resetFromTitle(TransferTemplatesFragment transferTemplatesFragment) {
        transferTemplatesFragment.markTemplatesUnloaded();
    }

    @Override
    public void showData(Map<String, Object> args) {
        super.showData(args);
        this.args = args;
        templateModel = (TransferDraft) args.get(TextHelper.decode(112, "\u0004#3='33%\f<7+0<*:MnffhUguidDjah"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        session = ServiceLocator.getService(SessionProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_templates, container, false);
        setupTitle(view);
        setupListView(view);
        return view;
    }

    @Subscribe
    public void onGetInternalTemplateList(InternalTemplatesProvider response) {
        presenter13.handleResult(response);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter13.onComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter13.onFailed(session.getSessionId());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            presenter13.onPayload((TransferTemplateConfig) adapterView.getItemAtPosition(position));
        } finally {
            ClickTracker.trackResume();
        }
    }

    @Override
    public void onRetry() {
        String message = getString(R.string.transfers_templatesLoadingMessage);
        ServiceLocator.getService(LoadingDialog.class).show(getActivity(), message);
    }

    @Override
    public void onAuthFinished() {
        adapter.endLoading();
    }

    public final void setupTitle(View view) {
        titleView = (FullPageTitleView) view.findViewById(R.id.title);
        titleView.showWithCancel(getString(R.string.transfers_templatesTitle), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    resetFromTitle(TransferTemplatesFragment.this);
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }
}
