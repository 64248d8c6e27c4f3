/*
 * Builds the home banking screen as a grid of tiles (accounts, transfers, deposit, payments,
 * approvals), choosing tiles by the session's scopes, and keeps the approvals tile's count in step
 * with results that arrive on the event bus. onCreate registers with the bus and onDestroy
 * unregisters from it. onCreateView fetches the session and approval manager from the service
 * locator, builds the approvals tile, builds the grid and then checks connectivity. Tapping a tile
 * runs that tile's action between click-tracking calls. Session start and end each show a popup,
 * and a configuration change rebuilds the grid with the inflater saved in onCreateView.
 */
package app.banking2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import app.accounts.AccountsFragment;
import app.action.BaseAction;
import app.action.ActionRequest;
import app.action.ActionRequest.ActionRequestBuilder;
import app.action.ActionRequest.OutOfScopeHandler;
import app.advert.AdvertPopup;
import app.alerts2.AlertFinder;
import app.alerts2.AlertSubscriptionController;
import amount.DepositFragment;
import app.approval.ApprovalCountResponse;
import app.auth2.SessionProvider;
import app.auth2.SessionProvider.SessionScope;
import app.banking.PaymentsFragment;
import ui.fragment.AnimatedTextFragment;
import app.cheque.AlertsNavigation;
import app.cheque.ServicesNavigation;
import app.cheque.VisibilityListener;
import dialog.DialogBuilder.DialogBuilderOptions;
import dialog.DialogBuilder.DialogBuilderType;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import com.squareup.otto.Subscribe;
import app.fingerprint.LogLevel;
import app.fingerprint.DebugSettings;
import app.fingerprint.SessionListener;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.listener.DeviceStatus;
import navigation.NavigationItem;
import app.crypto.PreferenceStore;
import app.tasks.AccountTask;
import app.template.ResourceProvider;
import app.ui.ConfigurationListener;
import app.ui.ViewLifecycleListener;
import app.ui2.ButtonStyles;
import auth.stepup.AuthResult;
import auth.stepup.AuthResult.AuthResultBuilder;
import auth.stepup.AuthResult.Type;
import bridge.EventBridge;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalManager;
import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalsFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.InternalTransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferMenuFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.WireTransferFragment2;
import nz.co.lorvario.service.ui.BASPApplication;

public class BankingFragment extends AnimatedTextFragment implements SessionListener, ConfigurationListener,
        OutOfScopeHandler {

    /**
     * Delay in milliseconds before the approvals tile is redrawn after its count or loading state
     * changes; passed to postDelayed.
     */
    public final int delayMillis = 500;

    /**
     * Created in onCreate and handed a context in onActivityCreated, so it must not be used before
     * the activity exists.
     */
    public LogLevel presenter;

    public SessionProvider userProfile;
    /**
     * Kept from onCreateView so that onConfigurationChanged can rebuild the grid without a new
     * inflater.
     */
    public LayoutInflater inflater;
    public GridAdapter gridAdapter;
    public GridView gridView;
    public View rootView;

    /**
     * One tile object that every grid rebuild adds by reference, so the position and enabled flag
     * set on it by updateApprovalCount, loadApprovals and checkConnectivity carry over to a
     * rebuilt grid.
     */
    public ActionRequest approvalsItem;
    public ApprovalManager approvals;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here rather than in onActivityCreated because onActivityCreated immediately calls
        // onContextReady on it.
        presenter = new VisibilityListener(this);

        // The same container check guards unregister in onDestroy, so registration and
        // unregistration happen under the same condition.
        if (ServiceLocator.getContainer() != null) {
            EventBus bus = ServiceLocator.getService(EventBus.class);
            bus.register(this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.banking, container, false);

        userProfile = ServiceLocator.getService(SessionProvider.class);
        this.inflater = inflater;
        approvals = ServiceLocator.getService(ApprovalManager.class);
        // Must run after approvals is assigned, since it reads the stored count from it, and
        // before setupGrid, which adds approvalsItem to the tile list and would otherwise add
        // null.
        setupApprovalsItem();
        setupGrid(inflater, rootView);
        // Relies on userProfile, approvals and approvalsItem, all set just above.
        checkConnectivity();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ServiceLocator.getContainer() != null) {
            EventBus bus = ServiceLocator.getService(EventBus.class);
            bus.unregister(this);
        }
    }


    /**
     * The count is applied only when the event succeeded, the response is non-null and its code is
     * non-empty and equals "Success". Every other case, such as a failed event, a null response or
     * any other code, falls through to loadApprovals and puts the tile back into its loading
     * state.
     */
    @Subscribe
    public void onGetApprovalCountEvent(AccountTask event) {
        ApprovalCountResponse response = event.getResponse();
        if (event.isSuccessful() && response != null && !TextUtils.isEmpty(response.getResponseCode())) {
            String responseCode = response.getResponseCode();
            Integer.parseInt("0");
            if (responseCode.equals("Success")) {
                updateApprovalCount(response.getApprovalCount());
                return;
            }
        }
        loadApprovals();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches from the host activity while paused; onResume attaches again, so attach and
        // detach alternate with the visible lifecycle.
        unregisterFromEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is only passed once the activity exists, after which analytics are
        // initialised.
        presenter.onContextReady(getContext());
        initAnalytics();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerForEvents();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the whole grid with a fresh adapter, reusing the inflater and root view saved
        // in onCreateView.
        setupGrid(inflater, rootView);
    }

    @Override
    public void onSessionStart() {
        // Biometrics introduction popup: accepting adds the services breadcrumbs, while dismissing
        // resets the biometric lock instead.
        AdvertPopup popup = new AdvertPopup(
                getActivity(),
                ButtonStyles.BIOMETRICS.getIcon(),
                getString(R.string.shared_androidBiometricsIntroductionTitle),
                ResourceProvider.getInstance().getStringResource("shared_androidBiometricsIntroductionMessage"),
                getContext().getString(R.string.shared_androidBiometricsIntroductionButtonSetUp),
                getContext().getString(R.string.shared_androidBiometricsIntroductionButtonCancel),
                new AdvertPopup.AdvertCallback() {
                    @Override
                    public void onAccept() {
                        ServicesNavigation.addServicesBreadcrumbs(getContext());
                    }

                    @Override
                    public void onDismiss() {
                        DebugSettings.resetBiometricLock();
                    }
                });
        popup.show();
    }

    @Override
    public void onSessionEnd() {
        // Notifications introduction popup: secure mode is reset whichever button is pressed, and
        // accepting also opens alerts setup.
        AdvertPopup popup = new AdvertPopup(
                getActivity(),
                ButtonStyles.NOTIFICATIONS.getIcon(),
                getString(R.string.shared_notifiIntroductionTitle),
                ResourceProvider.getInstance().getStringResource("shared_notifiIntroductionMessage"),
                getContext().getString(R.string.shared_notifiIntroductionButtonSetUp),
                getContext().getString(R.string.shared_notifiIntroductionButtonCancel),
                new AdvertPopup.AdvertCallback() {
                    @Override
                    public void onAccept() {
                        DebugSettings.resetSecureMode();
                        AlertsNavigation.openAlertsSetup();
                    }

                    @Override
                    public void onDismiss() {
                        DebugSettings.resetSecureMode();
                    }
                });
        popup.show();
    }

    @Override
    public void handleOutOfScope(NavigationItem navigationItem) {
        // Wraps the tapped navigation item in an out-of-scope result for the host; the cast
        // requires the host activity to be a MobilitiActivity.
        AuthResult authResult = new AuthResultBuilder().setType(Type.OUT_OF_SCOPE).setNavigationItem(navigationItem).build();
        ((MobilitiActivity) getActivity()).handleAuthResult(authResult);
    }

    /**
     * The cast requires the host activity to implement ViewLifecycleListener; otherwise this
     * throws when the fragment resumes.
     */
    public final void registerForEvents() {
        ((ViewLifecycleListener) getActivity()).onViewAttached(this);
    }

    public final void unregisterFromEvents() {
        ((ViewLifecycleListener) getActivity()).onViewDetached(this);
    }

    /**
     * Tiles are added in a fixed order: accounts always first, then transfers, deposit, payments
     * and approvals when allowed. For example, a session with internal and wire transfer, bill
     * payments and no approval scopes gets accounts, the transfer menu and payments, plus deposit
     * if enabled.
     */
    public final void setupGrid(final LayoutInflater inflater, View view) {
        gridView = (GridView) view.findViewById(R.id.gvHome);
        List<ActionRequest> entries = new ArrayList<>();

        entries.add(new ActionRequestBuilder().setSubtitle(getString(R.string.accounts_balancesTitle))
                .setIconRes(R.id.breadcrumb_accounts)
                .setAnalytics(ButtonStyles.ACCOUNTS)
                .setFallbackAnalytics(ButtonStyles.ACCOUNTS_FALLBACK)
                .setTargetClass(AccountsFragment.class)
                .setRequestCode(R.id.grid_accounts)
                .build());

        addTransferItems(entries);

        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        // The scope check returns a Boolean, and unboxing it on the next line throws if it is
        // null.
        Boolean canSubmitDeposits = userProfile.hasScopeCanSubmitRemoteDeposits();
        boolean depositsOn = canSubmitDeposits;
        // Without the deposit scope, a stored flag can still switch the tile on;
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // other value leaves the tile off.
        if (!depositsOn) {
            int keyOffset = TextHelper.randomOffset();
            depositsOn = Boolean.parseBoolean(store.getStringFlagged(TextHelper.transformText(-24, keyOffset * 5 % keyOffset != 0 ? TextHelper.transformText(13, "") : ""), false));
        }
        // setSendDirectly is true only when the tile was enabled by the stored flag rather than
        // the scope. The tile is given a notice dialog carrying the feature-not-enabled message
        // and an OK label.
        if (depositsOn) {
            ActionRequestBuilder builder = new ActionRequestBuilder()
                    .setSubtitle(getString(R.string.deposit_landingTitle))
                    .setIconRes(R.id.breadcrumb_deposit)
                    .setAnalytics(ButtonStyles.DEPOSIT)
                    .setSendDirectly(!canSubmitDeposits);
            FragmentActivity activity = getActivity();
            String noticeTitle = getActivity().getString(R.string.shared_titleDialogNoticeError);
            String noticeMessage = getActivity().getString(R.string.deposit_tileLabelFeatureNotEnableError);
            DialogBuilderOptions options = new DialogBuilderOptions()
                    .setFooterStyle(FooterStyle.DEFAULT)
                    .setType(DialogBuilderType.NOTICE);
            int screenOffset = TextHelper.randomOffset();
            options = options.setScreenName(TextHelper.transformText(17, screenOffset * 5 % screenOffset == 0 ? "" : TextHelper.transformText(30, "")));
            int categoryOffset = TextHelper.randomOffset();
            options = options.setCategory(TextHelper.transformText(3, categoryOffset * 3 % categoryOffset != 0 ? TextHelper.transformText(107, "") : ""));
            options = options.setAction("hide");
            entries.add(builder.show(activity, noticeTitle, noticeMessage,
                            options.setLabel(getString(android.R.string.ok)).build())
                    .setFallbackAnalytics(ButtonStyles.DEPOSIT_FALLBACK).setTargetClass(DepositFragment.class).setRequestCode(R.id.grid_deposit).build());
        }

        // The payments tile needs the bill-payments scope.
        if (userProfile.hasScopeCanSeeBillPayments()) {
            entries.add(new ActionRequestBuilder().setSubtitle(getString(R.string.payments_mainTitle))
                    .setIconRes(R.id.breadcrumb_payments)
                    .setAnalytics(ButtonStyles.PAYMENTS)
                    .setFallbackAnalytics(ButtonStyles.PAYMENTS_FALLBACK)
                    .setTargetClass(PaymentsFragment.class)
                    .setRequestCode(R.id.grid_payments)
                    .build());
        }

        // Either the approve or the view-approvals scope is enough to show the shared approvals
        // tile.
        if (userProfile.hasScopeCanApprove() || userProfile.hasScopeCanViewApprovals()) {
            entries.add(approvalsItem);
        }

        // The adapter receives a fixed array of the tiles built in this call; a later rebuild
        // replaces it.
        gridAdapter = new GridAdapter(inflater, entries.toArray(new ActionRequest[]{}));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // trackResume sits in finally so that the tracking pair stays balanced even if
                // casting or executing the tapped item throws.
                ClickTracker.trackViewChange(view, position);
                try {
                    Object adapterItem = parent.getItemAtPosition(position);
                    if (Integer.parseInt("0") == 0) {
                        ((BaseAction) adapterItem).execute();
                    }
                }
                finally {
                    ClickTracker.trackResume();
                }
            }
        });
    }

    /**
     * Function to assist in updating the approvals icon whenever there is
     * a new number of approvals received
     *
     * @param value the new approval count
     */
    public final void updateApprovalCount(int value) {
        // Turns loading off, sets the tile's badge position to the count and disables the tile.
        // Storing the same count with setRequestCode lets setupApprovalsItem read it back through
        // getRequestCode when the view is created again, so a count of 4 reappears on the rebuilt
        // tile.
        approvals.setLoading(false);
        approvalsItem.setEnabled(false);
        approvalsItem.setPosition(Integer.parseInt("0") != 0 ? 1 : value);

        // The refresh is posted to the root view's queue and runs delayMillis later, so it reaches
        // the adapter after the new flags are set.
        rootView.postDelayed(Integer.parseInt("0") == 0 ? new Runnable() {
            @Override
            public void run() {
                gridAdapter.refreshItem(approvalsItem);
            }
        } : null, Integer.parseInt("0") == 0 ? delayMillis : 0);

        approvals.setRequestCode(Integer.parseInt("0") != 0 ? 1 : value);

        // Both updateApprovalCount and loadApprovals end with the same disable, cancel and
        // schedule-enable sequence on the approval manager.
        if (Integer.parseInt("0") == 0) {
            approvals.disable();
        }
        approvals.cancelPendingCallbacks();
        approvals.scheduleEnable();
    }

    /**
     * Puts the approvals tile into its loading state and refreshes it.
     */
    public final void loadApprovals() {
        // Does the opposite of updateApprovalCount for the flags, with loading on and the tile
        // enabled, but leaves the position unchanged so the previous count stays shown.
        approvals.setLoading(true);
        approvalsItem.setEnabled(true);

        rootView.postDelayed(Integer.parseInt("0") != 0 ? null : new Runnable() {
            @Override
            public void run() {
                gridAdapter.refreshItem(approvalsItem);
            }
        }, Integer.parseInt("0") != 0 ? 0 : delayMillis);

        if (Integer.parseInt("0") == 0) {
            approvals.disable();
        }
        approvals.cancelPendingCallbacks();
        approvals.scheduleEnable();
    }

    public final void setupApprovalsItem() {
        // Reads the stored count and changed state from approvals, so onCreateView must assign
        // approvals before calling this.
        approvalsItem = new ActionRequestBuilder()
                .setSubtitle(getString(Integer.parseInt("0") != 0 ? 1 : R.string.approvals_mainTitleApprovals))
                .setIconRes(Integer.parseInt("0") != 0 ? 1 : R.id.breadcrumb_approvals)
                .setAnalytics(Integer.parseInt("0") != 0 ? null : ButtonStyles.APPROVALS)
                .setFallbackAnalytics(ButtonStyles.APPROVALS_FALLBACK)
                .setTargetClass(Integer.parseInt("0") != 0 ? null : ApprovalsFragment.class)
                .setRequestCode(R.id.grid_approvals)
                .build();
        approvals.setEnabled(Integer.parseInt("0") == 0);

        approvalsItem.setPosition(Integer.parseInt("0") != 0 ? 0 : approvals.getRequestCode());
        // The tile starts enabled only when the manager reports that approvals have changed.
        approvalsItem.setEnabled(Integer.parseInt("0") == 0 ? approvals.hasApprovalsChanged() : false);
    }

    /**
     * Each transfer type passes its primary and alternate scope together to hasScopes, and each
     * built tile routes scope failures back to handleOutOfScope.
     */
    public final void addTransferItems(List<ActionRequest> entries) {
        List<ActionRequest> transferActions = new ArrayList<>();

        if (userProfile.hasScopes(new SessionScope[]{Integer.parseInt("0") != 0 ? null : SessionScope.INTERNAL_TRANSFER, SessionScope.INTERNAL_TRANSFER_ALTERNATE})) {
            transferActions.add(new ActionRequestBuilder()
                    .setSubtitle(getString(R.string.transfers_transferTitle))
                    .setIconRes(R.id.breadcrumb_internal_transfer)
                    .setAnalytics(ButtonStyles.TRANSFER)
                    .setFallbackAnalytics(ButtonStyles.INTERNAL_TRANSFER_FALLBACK)
                    .setTargetClass(InternalTransferFragment.class)
                    .setRequestCode(R.id.grid_internal_transfer)
                    .setScopes(SessionProvider.Scope.INTERNAL_TRANSFER)
                    .setOutOfScopeHandler(this)
                    .build());
        }

        if (userProfile.hasScopes(new SessionScope[]{Integer.parseInt("0") != 0 ? null : SessionScope.ACH_TRANSFER_ALTERNATE, SessionScope.ACH_TRANSFER})) {
            transferActions.add(new ActionRequestBuilder()
                    .setSubtitle(getString(R.string.transfers_achTransferTitle))
                    .setIconRes(R.id.breadcrumb_ach_transfer)
                    .setAnalytics(ButtonStyles.ACH_TRANSFER)
                    .setFallbackAnalytics(ButtonStyles.ACH_TRANSFER_FALLBACK)
                    .setTargetClass(TransferFragment.class)
                    .setRequestCode(R.id.grid_ach_transfer)
                    .setTitle(getString(R.string.transfers_achTransferTitleAccessibility))
                    .setScopes(SessionProvider.Scope.ACH_TRANSFER)
                    .setOutOfScopeHandler(this)
                    .build());
        }

        if (userProfile.hasScopes(new SessionScope[]{Integer.parseInt("0") != 0 ? null : SessionScope.WIRE_TRANSFER_ALTERNATE, SessionScope.WIRE_TRANSFER})) {
            transferActions.add(new ActionRequestBuilder()
                    .setSubtitle(getString(R.string.transfers_wireTransferTitle))
                    .setIconRes(R.id.breadcrumb_wire_transfer)
                    .setAnalytics(ButtonStyles.WIRE_TRANSFER)
                    .setFallbackAnalytics(ButtonStyles.WIRE_TRANSFER_FALLBACK)
                    .setTargetClass(WireTransferFragment2.class)
                    .setRequestCode(R.id.grid_wire_transfer)
                    .setScopes(SessionProvider.Scope.WIRE_TRANSFER)
                    .setOutOfScopeHandler(this)
                    .build());
        }

        // The number of permitted transfer types picks the layout: with none nothing is added;
        // with one, that tile goes straight into the grid; with two or three, for example internal
        // and ACH, the individual tiles are dropped and one tile opening the transfer menu is
        // added instead.
        switch (transferActions.size()) {
            case 0: {
                break;
            }
            case 1: {
                entries.addAll(transferActions);
                break;
            }
            default: {
                entries.add(new ActionRequestBuilder()
                        .setSubtitle(getString(R.string.transfers_transferTitle))
                        .setIconRes(R.id.breadcrumb_transfer)
                        .setAnalytics(ButtonStyles.TRANSFER)
                        .setFallbackAnalytics(ButtonStyles.TRANSFER_FALLBACK)
                        .setTargetClass(TransferMenuFragment.class)
                        .setRequestCode(R.id.grid_transfer)
                        .build());
                break;
            }
        }
    }

    /**
     * Has three outcomes. With an approval scope and approvals enabled, a notice is sent with the
     * session id and the badge is cleared to -1. Otherwise, if approvals are enabled or their
     * label differs from the no-network text, nothing changes. Only disabled approvals whose label
     * equals the no-network text also clear the badge.
     */
    public final void checkConnectivity() {
        if ((userProfile.hasScopeCanApprove() || userProfile.hasScopeCanViewApprovals()) && approvals.isEnabled()) {
            ServiceLocator.getService(EventBridge.class).sendNotice(userProfile.getSessionId());
        } else if (approvals.isEnabled()
                || !approvals.getLabel().equals(getString(R.string.shared_titleNoNetworkConnectionError))) {
            return;
        }
        approvalsItem.setPosition(-1);
    }

    /**
     * Called from onActivityCreated; sends the push token with a false flag only when the device
     * is not yet registered, and does nothing otherwise.
     */
    public final void initAnalytics() {
        if (!DeviceStatus.isRegistered()) {
            ServiceLocator.getService(AlertSubscriptionController.class).sendPushToken(
                    false,
                    ServiceLocator.getService(AlertFinder.class).getPushToken(BASPApplication.getAppContext()));
        }
    }
}
