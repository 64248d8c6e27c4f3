/*
 * Keeps a device's alert-type choices in step with a remote subscription service and rolls them
 * back when a save is refused. Server data arrives through bus events and becomes the catalog plus
 * a snapshot of enabled ids. UI toggles change the catalog and start a one-second debounced
 * refresh. A send goes out only when the catalog differs from the snapshot and no request is in
 * flight, and the save response either makes the current state the new snapshot or restores the
 * snapshot. Context and listener are used without null checks, so set them before any event or
 * send.
 */
package app.alerts2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import provision.Managed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.alerts.AlertTypeCatalog;
import app.alerts.AlertTypeCollection;
import app.alerts.ResponseStatus;
import app.alerts.SubscriptionResponse;

import app.alerts.service.AlertSubscriptionService;

import app.auth2.SessionProvider;

import codec.StringCodec;

import app.ui.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.otto.Subscribe;
import app.eventbus.EventBus;

import app.lifecycle.TextHelper;

import app.di.ServiceLocator;

import app.request2.GetAlertsSubscriptionsEvent;
import app.request2.ChequeRequestBuilder;
import app.request2.DefaultRequestBuilder;

import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;

import app.template.ResourceProvider;

@Managed
public class AlertSubscriptionController implements AlertPreferenceHost {

    public final String label;
    public AlertSubscriptionListener listener;
    public Context context;
    public boolean subscribed;
    public AlertTypeCatalog alertTypes;
    public boolean infoReceived;
    public boolean inProgress;
    /**
     * Enabled ids as last loaded or saved; null means no baseline, which revertAlertTypes treats
     * as "nothing enabled".
     */
    public Set<Integer> savedAlertTypeIds;
    /**
     * Set by scheduleRefresh and cleared only by clearRefreshPending; while true, every send also
     * sets suppressNextError.
     */
    public boolean refreshPending;
    /**
     * When true, the next error handled by handleSubscriptionChangeException is consumed without
     * reverting or notifying the listener.
     */
    public boolean suppressNextError;
    /**
     * Bound to the main looper, so the debounced refresh runs on the UI thread.
     */
    public final Handler handler;
    /**
     * The currently posted debounced refresh, or null when none is queued.
     */
    public Runnable refreshTask;
    public Activity activity;

    public final AlertFinder alertFinder;
    public SessionProvider session;
    public AlertSubscriptionService subscriptionService;

    @SuppressLint("UseSparseArrays")
    public AlertSubscriptionController() {
        int seed = TextHelper.randomOffset();
        label = TextHelper.transformText(1827, seed * 4 % seed != 0 ? TextHelper.transformText(2, "") : "");
        handler = new Handler(Looper.getMainLooper());
        savedAlertTypeIds = null;
        alertFinder = ServiceLocator.getService(AlertFinder.class);
        session = ServiceLocator.getService(SessionProvider.class);
        subscriptionService = ServiceLocator.getService(AlertSubscriptionService.class);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(AlertSubscriptionListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the refresh so that a failure from the resulting send is suppressed rather than
     * reverting the user's selection.
     */
    public void scheduleRefresh() {
        refreshPending = true;
        refreshAlerts();
    }

    /**
     * Compares the catalog's enabled ids with the snapshot: a null snapshot counts as size 0, so
     * with nothing enabled the result is false. Example: snapshot {1,2}, enabled [2,3] gives equal
     * sizes, containsAll fails, result true. Requires alertTypes to be set.
     */
    public final boolean hasPendingChanges() {
        boolean result;
        Collection<Integer> ids;

        if (Integer.parseInt("0") != 0) {
            ids = null;
        } else {
            ids = alertTypes.getEnabledTypeIds();
        }

        int count = savedAlertTypeIds == null ? 0 : savedAlertTypeIds.size();

        if (count != ids.size()) {
            result = true;
        } else {
            if (ids.size() == 0) {
                result = false;
            } else {
                result = !savedAlertTypeIds.containsAll(ids);
            }
        }
        return result;
    }

    /**
     * Debounces toggles: each call drops the queued refresh and posts a new one, so three quick
     * changes yield one refresh one second after the last.
     */
    public final void scheduleDelayedRefresh() {
        cancelDelayedRefresh();
        if (!(Integer.parseInt("0") != 0)) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    refreshAlerts();
                }
            };
            handler.postDelayed(refreshTask, 1000);
        }
    }

    public void clearRefreshPending() {
        refreshPending = false;
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Sends only when a subscriber id exists, with resend false, and the send itself is skipped
     * unless hasPendingChanges holds. Clearing the queued task afterwards lets a direct call
     * supersede a pending debounced one.
     */
    public void refreshAlerts() {
        if (alertTypes == null) {
            return;
        }

        boolean hasAlerts = hasActiveAlerts();

        if (hasAlerts) {
            sendAlertSubscription(false);
        }

        cancelDelayedRefresh();
    }

    public final boolean hasActiveAlerts() {
        // The subscriber id must not be null; an empty id means no subscription exists yet.
        String subscriberId = alertFinder.getSubscriberId(context);

        return !subscriberId.isEmpty();
    }

    /**
     * Restores each catalog entry, by position, to whether its id is in the snapshot, then drops
     * the snapshot so the next toggle takes a fresh one.
     */
    public final void revertAlertTypes() {
        if (alertTypes != null) {
            for (int i = 0; i < alertTypes.getAlertTypeCount(); ++i) {
                boolean enabled;
                int id;

                if (Integer.parseInt("0") != 0) {
                    id = 1;
                } else {
                    id = alertTypes.getAlertType(i).alertTypeId;
                }

                if (savedAlertTypeIds == null) {
                    enabled = false;
                } else {
                    enabled = savedAlertTypeIds.contains(id);
                }

                alertTypes.setEnabled(i, enabled);
            }
        }

        savedAlertTypeIds = null;
        listener.onAlertTypesReverted();
    }

    public boolean getInfoReceived() {
        return infoReceived;
    }

    @Override
    public void setAlertTypeEnabled(int alertTypeId, boolean enabled) {
        // The snapshot is taken before the first change so a later revert restores the pre-edit
        // state.
        boolean previousState = alertTypes.isEnabled(alertTypeId);

        if (savedAlertTypeIds == null) {
            snapshotAlertTypes();
        }
        alertTypes.setEnabled(alertTypeId, enabled);

        // Re-selecting the current state changes nothing and schedules no network traffic.
        if (previousState != enabled) {
            scheduleDelayedRefresh();
        }
    }

    public void cancelDelayedRefresh() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    public boolean handleGetAlertInfoFailure() {
        // Set on failure too, so getInfoReceived means a response arrived, not that data loaded.
        infoReceived = true;

        listener.handleGetAlertInfoFailure();

        return true;
    }

    public void handleGetAlertInfoSuccess(AlertTypeCollection alertTypes) {
        if (!(Integer.parseInt("0") != 0)) {
            infoReceived = true;
            this.alertTypes = alertTypes;
        }

        // The snapshot is taken after the listener runs, so the loaded server state becomes the
        // baseline for hasPendingChanges.
        listener.onAlertInfoLoaded();
        snapshotAlertTypes();
    }

    public boolean handleSubscriptionChangeException(JSONObject json) {
        // The flag is one-shot: it is reset here so only the first error after a refresh-triggered
        // send is swallowed.
        if (suppressNextError) {
            suppressNextError = false;
            return true;
        }

        try {
            String errorCode;
            int i;

            int seed = TextHelper.randomOffset();
            errorCode = json.getString(TextHelper.transformText(29,
                    seed * 2 % seed == 0 ? "" : StringCodec.decode("", 97)));

            if (Integer.parseInt("0") != 0) {
                i = 1;
            } else {
                i = -3;
            }

            // Any error code other than this one, or a missing code key (JSONException), reverts
            // the catalog; the listener receives the JSON either way.
            int codeSeed = TextHelper.randomOffset();
            if (!errorCode.equals(TextHelper.transformText(i,
                    codeSeed * 5 % codeSeed != 0 ? TextHelper.transformText(65, "") : ""))) {
                revertAlertTypes();
            }
        } catch (JSONException e) {
            revertAlertTypes();
        }

        listener.onSubscriptionResponse(json);

        return true;
    }

    public void unregisterEvents() {
        // The subscribed flag keeps register and unregister paired, so repeat calls are no-ops.
        if (ServiceLocator.getContainer() != null) {
            if (subscribed) {
                EventBus eventBus;
                AlertSubscriptionController target;

                if (Integer.parseInt("0") != 0) {
                    eventBus = null;
                    target = null;
                } else {
                    eventBus = ServiceLocator.getService(EventBus.class);
                    target = this;
                }

                eventBus.unregister(target);
                subscribed = false;
            }
        }
    }

    public void registerEvents() {
        if (ServiceLocator.getContainer() != null) {
            if (!subscribed) {
                EventBus eventBus;
                AlertSubscriptionController target;

                if (Integer.parseInt("0") != 0) {
                    eventBus = null;
                    target = null;
                } else {
                    eventBus = ServiceLocator.getService(EventBus.class);
                    target = this;
                }

                eventBus.register(target);
                subscribed = true;
            }
        }
    }

    /**
     * With reset true the token is ignored and a normal subscription send is tried instead;
     * otherwise the token is sent with the platform fixed to "Android".
     */
    public void sendPushToken(boolean reset, String pushToken) {
        if (reset) {
            sendAlertSubscription(false);
        } else {
            String applicationId = context.getPackageName();
            subscriptionService.sendAlert(pushToken,
                                          applicationId,
                                          "Android",
                                          false,
                                          true,
                                          session.getSessionId());
        }
    }

    /**
     * The listener is told the subscription was sent as soon as the request is issued, without
     * waiting for a response.
     */
    public void refresh() {
        if (hasActiveAlerts()) {
            subscriptionService.resend(Integer.parseInt("0") != 0 ? null :
                session.getSessionId());

            listener.onSubscriptionSent();
        }
    }

    public AlertTypeCatalog getAlertTypes() {
        return alertTypes;
    }

    @Subscribe
    public void onGetAlertsSubscriptions(GetAlertsSubscriptionsEvent event) {
        SubscriptionResponse responseSubscription = event.getResponse();

        // Only a successful event with a non-null body and response code "Success" loads data;
        // every other outcome goes to the failure handler.
        if (event.isSuccessful() && responseSubscription != null) {
            String responseCode;
            int value;

            responseCode = responseSubscription.getResponseCode();

            if (Integer.parseInt("0") != 0) {
                value = 1;
            } else {
                value = 5;
            }

            int seed = TextHelper.randomOffset();
            if (responseCode.equals("Success")) {
                AlertTypeCollection alertTypes;

                alertTypes = new AlertTypeCollection(
                        responseSubscription.getAlertSubscriptionResponse().getAlertTypeList(),
                        responseSubscription.getAlertSubscriptionResponse().getEnabledAlertIdSet());

                handleGetAlertInfoSuccess(alertTypes);
                return;
            }
        }

        handleGetAlertInfoFailure();
    }

    @Subscribe
    public void onManageAlertSubscriptionsEvent(ChequeRequestBuilder event) {
        LoadingDialog loadingDialog = null;

        if (Integer.parseInt("0") != 0) {
            loadingDialog = null;
        } else {
            loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        }

        // The dialog is hidden and inProgress cleared before the result is inspected, so a new
        // send is allowed whatever the outcome.
        loadingDialog.hide(activity);
        inProgress = false;

        ResponseStatus responseStatus = event.getResponse();
        if (event.isSuccessful() && responseStatus != null) {
            String responseCode = responseStatus
                .getResponseCode();
            int responseA;
            int responseB;
            int responseC;

            if (Integer.parseInt("0") != 0) {
                responseA = 1;
                responseB = 1;
                responseC = 1;
            } else {
                responseA = StringCodec.randomOffset();
                responseB = 3;
                responseC = responseA;
            }

            // On success the current selection becomes the new baseline, so hasPendingChanges
            // turns false until the user edits again.
            if (responseCode.equals("Success")) {
                listener.onSubscriptionSaved();
                snapshotAlertTypes();
            } else {
                ConfigEntry configEntry = event.buildRequest();

                if (Integer.parseInt("0") != 0) {
                    configEntry = null;
                } else {
                    // The server's response code replaces the entry's third field so the built
                    // message carries it to handleSubscriptionChangeException.
                    configEntry.third = responseStatus.getResponseCode();
                }

                AlertRequestBuilder messageBuilder = new AlertRequestBuilder();

                handleSubscriptionChangeException(messageBuilder.build(context, configEntry));
            }
        } else {
            // Transport failures build the message from the request entry alone, with no server
            // code to insert.
            AlertRequestBuilder messageBuilder = new AlertRequestBuilder();
            Context targetContext;
            ConfigEntry configEntry;

            if (Integer.parseInt("0") != 0) {
                targetContext = null;
                configEntry = null;
            } else {
                targetContext = context;
                configEntry = event.buildRequest();
            }

            handleSubscriptionChangeException(messageBuilder.build(targetContext, configEntry));
        }
    }

    @Subscribe
    public void onManagePushTokenRegistrationEvent(DefaultRequestBuilder event) {
    }

    public final void snapshotAlertTypes() {
        // Copied into a new set so later catalog edits do not change the baseline; requires
        // alertTypes to be set.
        savedAlertTypeIds = new HashSet<>(alertTypes.getEnabledTypeIds());
    }

    public void cancelChanges() {
        revertAlertTypes();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void submitAlertSubscription() {
        // Explicit saves pass resend true; refresh-driven and token-reset sends pass false.
        sendAlertSubscription(true);
    }

    public final void sendAlertSubscription(boolean resend) {
        String subscriberId;

        if (Integer.parseInt("0") != 0) {
            subscriberId = null;
        } else {
            subscriberId = alertFinder.getSubscriberId(context);
        }

        // Copied before the change check; requires alertTypes to be set.
        ArrayList<Integer> enabledTypes = new ArrayList<>(alertTypes.getEnabledTypeIds());

        if (hasPendingChanges()) {
            // inProgress blocks overlapping requests until onManageAlertSubscriptionsEvent clears
            // it; a blocked call is dropped, not queued.
            if (!inProgress) {
                inProgress = true;

                // Refresh-driven sends arm error suppression so a failed background refresh leaves
                // the user's selection alone.
                if (refreshPending) {
                    suppressNextError = true;
                }

                ResourceProvider resourceProvider = ResourceProvider.getInstance();
                int seed = StringCodec.randomOffset();
                String messageKey;

                if (seed * 4 % seed != 0) {
                    messageKey = StringCodec.decode("", 80);
                } else {
                    messageKey = "";
                }

                String msg = resourceProvider.getStringResource(
                        Integer.parseInt("0") == 0 ? StringCodec.decode(messageKey, 100) : messageKey);
                LoadingDialog loadingDialog = null;

                if (Integer.parseInt("0") != 0) {
                    loadingDialog = null;
                } else {
                    loadingDialog = ServiceLocator.getService(LoadingDialog.class);
                }

                loadingDialog.showMessage(activity, msg);

                String applicationId = context.getPackageName();
                subscriptionService.subscribe(subscriberId,
                                              applicationId,
                                              "Android",
                                              enabledTypes,
                                              resend,
                                              session.getSessionId());
            }
        }
    }
}
