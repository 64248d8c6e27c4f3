package alerts3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import alerts2.Alert;
import alerts2.AlertSubscription;
import alerts2.AlertSubscriptionEntry;
import alerts2.ConditionField;
import alerts2.Subscription;
import alerts2.SubscriptionConditions;
import alerts2.SubscriptionListResponse;
import api.accounts.Account;
import app.di.ServiceLocator;
import app.listener.DeviceStatus;
import app.listener.EndpointListener;
import app.listener.ServiceStateListener;
import requests.LogoutRequestFactory;
import requests.TransferRequestFactory;
import requests.UserRequestFactory;
import services.ServiceCaller;

/**
 * Edits the user's subscription to one alert (for one account, or without an account when the alert has no
 * conditions): on/off, threshold, the endpoints it is sent to, and on "all accounts" the removal of all of them.
 */
public class AlertSubscriptionPresenterImpl implements EndpointListener {

    /** Id of the "all accounts" row of the account choice. */
    public static final String ALL_ACCOUNTS = "";

    public ServiceStateListener view;
    public Alert alert;
    public Account account;
    public Subscription subscription;
    public Subscription working;
    public boolean enabled;
    public boolean deleteAll;

    public AlertSubscriptionPresenterImpl(ServiceStateListener view) {
        this.view = view;
    }

    @Override
    public void bind2(Map<String, Object> data) {
        alert = (Alert) data.get("alert");
        account = (Account) data.get("account");
        subscription = null;
        if (alert.getSubscriptions() != null) {
            for (Subscription sub : alert.getSubscriptions()) {
                if (account == null || account.getId().equals(sub.getConditions().getAccount())) {
                    subscription = sub;
                    break;
                }
            }
        }
        if (subscription != null) {
            working = (Subscription) subscription.clone();
        } else {
            working = new Subscription();
            working.setConditions(new SubscriptionConditions());
            if (account != null) {
                working.getConditions().setAccount(account.getId());
            }
            ConditionField condition = getCondition();
            if (condition != null) {
                working.getConditions().setThreshold(condition.getDefaultValue());
            }
        }
        enabled = subscription != null || alert.isMandatory();
    }

    public final ConditionField getCondition() {
        List<ConditionField> conditions = alert.getConditions();
        return conditions == null || conditions.isEmpty() ? null : conditions.get(0);
    }

    /** Sets up the parts of the screen that don't depend on the loaded view. */
    @Override
    public void start() {
        List<AlertSubscription> endpoints = DeviceStatus.getEndpoints();
        for (AlertSubscription endpoint : endpoints) {
            endpoint.setEnabled(working.getEndpoints().contains(endpoint.getId()));
        }
        view.showEndpoints(endpoints);
        if (account != null && ALL_ACCOUNTS.equals(account.getId()) && alert.getSubscriptions() != null
                && !alert.getSubscriptions().isEmpty()) {
            view.onMessage(alert.getName());
        } else {
            view.hideDeleteAll();
        }
        view.onReset();
    }

    @Override
    public void load() {
        view.showCredentials(alert.getName(), alert.getDescription(), enabled);
        if (alert.isMandatory()) {
            view.onClear();
        }
        ConditionField condition = getCondition();
        view.showSelection(condition, working.getConditions().getThreshold());
        if (enabled) {
            view.setLoading(condition != null);
        } else {
            view.onRetry();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        enabled = visible;
        if (visible) {
            view.setLoading(getCondition() != null);
        } else {
            view.onRetry();
        }
        updateSaveState();
    }

    @Override
    public void setBusy(boolean busy) {
        deleteAll = busy;
        updateSaveState();
    }

    @Override
    public void onError(String threshold) {
        working.getConditions().setThreshold(threshold);
        updateSaveState();
    }

    @Override
    public void handleEndpointSelection(AlertSubscription endpoint, boolean isActive, String threshold) {
        endpoint.setEnabled(isActive);
        working.getEndpoints().remove(Integer.valueOf(endpoint.getId()));
        if (isActive) {
            working.getEndpoints().add(endpoint.getId());
        }
        if (getCondition() != null) {
            working.getConditions().setThreshold(threshold);
        }
        updateSaveState();
    }

    /** Save is enabled when something changed and the subscription is complete. */
    public final void updateSaveState() {
        if (hasChanges() && isValid()) {
            view.onRefresh();
        } else {
            view.onReset();
        }
    }

    public final boolean hasChanges() {
        if (deleteAll || enabled != (subscription != null)) {
            return true;
        }
        if (!enabled) {
            return false;
        }
        List<Integer> saved = new ArrayList<>(subscription.getEndpoints());
        List<Integer> edited = new ArrayList<>(working.getEndpoints());
        Collections.sort(saved);
        Collections.sort(edited);
        String threshold = subscription.getConditions().getThreshold();
        return !saved.equals(edited) || !String.valueOf(threshold).equals(String.valueOf(
                working.getConditions().getThreshold()));
    }

    public final boolean isValid() {
        if (deleteAll || !enabled) {
            return true;
        }
        if (working.getEndpoints().isEmpty()) {
            return false;
        }
        if (getCondition() == null) {
            return true;
        }
        String threshold = working.getConditions().getThreshold();
        if (threshold == null || threshold.isEmpty()) {
            return false;
        }
        if (DeviceStatus.EndpointFormat.AMOUNT.equalsValue(getCondition().getFormat())) {
            try {
                return Double.parseDouble(threshold) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /** Save. */
    @Override
    public void onConnected() {
        ServiceCaller service = ServiceLocator.getService(ServiceCaller.class);
        view.showLoading();
        if (deleteAll) {
            service.sendName(alert.getId());
        } else if (!enabled) {
            service.sendNameWithValue(alert.getId(), subscription.getId());
        } else if (subscription == null) {
            List<Subscription> items = new ArrayList<>();
            items.add(working);
            service.sendList(alert.getId(), items);
        } else {
            service.sendItem(alert.getId(), subscription.getId(), working);
        }
    }

    @Override
    public void onCreateSubscription(UserRequestFactory event) {
        view.hideLoading();
        SubscriptionListResponse response = event.getData();
        if (!event.isSuccessful() || response == null || response.getSubscriptions() == null) {
            view.showErrorDialog(event.buildRequest());
            return;
        }
        boolean firstAlert = !DeviceStatus.isSetUp();
        alert.getSubscriptions().addAll(response.getSubscriptions());
        DeviceStatus.loadKeys();
        if (firstAlert) {
            view.onStart2();
        } else {
            view.setEnabled(true);
        }
    }

    @Override
    public void onUpdateSubscription(TransferRequestFactory event) {
        view.hideLoading();
        AlertSubscriptionEntry response = event.getData();
        if (!event.isSuccessful() || response == null) {
            view.showErrorDialog(event.buildRequest());
            return;
        }
        List<Subscription> subscriptions = alert.getSubscriptions();
        subscriptions.set(subscriptions.indexOf(subscription), response.getSubscription());
        view.setEnabled(true);
    }

    @Override
    public void onDeleteSubscription(LogoutRequestFactory event) {
        view.hideLoading();
        if (!event.isSuccessful()) {
            view.showErrorDialog(event.buildRequest());
            return;
        }
        if (deleteAll) {
            alert.getSubscriptions().clear();
        } else {
            alert.getSubscriptions().remove(subscription);
        }
        DeviceStatus.loadKeys();
        view.setEnabled(false);
    }
}
