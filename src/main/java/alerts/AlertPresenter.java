/*
 * Drives the alert types screen and its popup in response to events from an
 * AlertSubscriptionController. Each screen update first checks, through the ConnectionMode
 * service, that the current fragment is an AlertTypesFragment, and does nothing otherwise. Popup
 * buttons come from the inner ClickListenerFactory, whose listeners call back into this presenter.
 * The presenter closes the popup and then cancels or submits the pending changes on the shared
 * controller, and it clears the controller's inProgress flag when a save or a response arrives.
 */
package alerts;

import android.view.View;

import com.fnbpa.biz.R;

import app.action.SideMenuFragment;
import app.alerts.AlertTypeCatalog;
import app.alerts2.AlertSubscriptionController;
import app.alerts2.AlertSubscriptionListener;
import app.banking2.PopupPresenter;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;
import app.ui.alerts.AlertTypesFragment;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.views.PopUpView;

import org.json.JSONObject;

public class AlertPresenter implements AlertSubscriptionListener {

    public final MobilitiActivity activity;
    public final AlertSubscriptionController state;

    public AlertPresenter(MobilitiActivity activity, AlertSubscriptionController state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onAlertInfoLoaded() {
        if (!isAlertActive()) {
            return;
        }

        AlertTypeCatalog alertTypes = state.getAlertTypes();
        getAlertHandler().bindAlertTypes(alertTypes);
    }

    /**
     * The cast is not checked, so it fails if another fragment type is current; every caller here
     * checks isAlertActive first.
     */
    public final AlertTypesFragment getAlertHandler() {
        ConnectionMode navigator = ServiceLocator.getService(ConnectionMode.class);
        return (AlertTypesFragment) navigator.getCurrentFragment();
    }

    /**
     * Returns false when no ConnectionMode service is registered, so callbacks that arrive without
     * a navigator are ignored.
     */
    public final boolean isAlertActive() {
        ConnectionMode navigator = ServiceLocator.getService(ConnectionMode.class);
        return navigator != null
                && navigator.isCurrentInstanceOf(AlertTypesFragment.class);
    }

    @Override
    public void onSubscriptionSent() {
        if (isAlertActive()) {
            getAlertHandler().loadAlertTypes();
        }
    }

    @Override
    public void onSubscriptionSaved() {
        state.inProgress = false;
    }

    @Override
    public void onSubscriptionResponse(JSONObject response) {
        state.inProgress = false;
        // Builds the popup from the server JSON; its two known buttons lead back to
        // onPopupConfirmed or dismissPopup on this presenter.
        new ClickListenerFactory(this).showFromJson(activity, response);
    }

    @Override
    public void handleGetAlertInfoFailure() {
        if (!isAlertActive()) {
            return;
        }

        AlertTypesFragment handler = getAlertHandler();
        handler.dismissLoadingFragment();
        handler.showAlertTypeDialog();
    }

    /**
     * Runs for the confirm button; pending edits are discarded through cancelChanges only after
     * the popup has finished closing.
     */
    public void onPopupConfirmed() {
        PopUpView popup = activity.findViewById(R.id.popupview);
        popup.close(new Runnable() {
            @Override
            public void run() {
                state.cancelChanges();
            }
        });
    }

    /**
     * Runs for the hide button; the subscription is submitted from the close callback, after the
     * popup has closed.
     */
    public void dismissPopup() {
        PopUpView popup = activity.findViewById(R.id.popupview);
        popup.close(new Runnable() {
            @Override
            public void run() {
                state.submitAlertSubscription();
            }
        });
    }

    @Override
    public void onAlertTypesReverted() {
        if (isAlertActive()) {
            getAlertHandler().refreshAdapter();
        }
    }

    /**
     * While the alert types screen is current, back is consumed: the method goes to the home menu
     * item and returns false. On any other screen it returns true.
     */
    @Override
    public Boolean isBackAllowed() {
        if (isAlertActive()) {
            leaveAlert();
            return false;
        }

        return true;
    }

    /**
     * When the popup is showing, home is activated only after the popup closes; otherwise it is
     * activated at once.
     */
    public final void leaveAlert() {
        PopUpView popup = activity.findViewById(R.id.popupview);
        if (popup.isShown()) {
            popup.close(new Runnable() {
                @Override
                public void run() {
                    SideMenuFragment.getInstance().homeItem.activate();
                }
            });
        } else {
            SideMenuFragment.getInstance().homeItem.activate();
        }
    }

    /**
     * Maps two action identifiers to presenter callbacks and passes every other action to
     * PopupPresenter.
     */
    public class ClickListenerFactory extends PopupPresenter {

        private final AlertPresenter presenter;

        public ClickListenerFactory(AlertPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public View.OnClickListener getClickListener(String text) {
            // Actions are matched against identifiers decoded at runtime.
            int key = TextDecoder.cipherKey();
            // text must not be null, since equals is called on it; a match returns the listener
            // that ends in onPopupConfirmed.
            if (text.equals(TextDecoder.decode(key * 3 % key == 0 ? "" : TextHelper.decode(98, ""), -30))) {
                return new ConfirmClickListener(this);
            }

            int key2 = TextDecoder.cipherKey();
            // A match here returns the listener that ends in dismissPopup.
            if (text.equals(TextDecoder.decode(key2 * 3 % key2 == 0 ? "" : TextHelper.decode(61, ""), 146))) {
                return new HideClickListener(this);
            }

            return super.getClickListener(text);
        }

        public class ConfirmClickListener implements View.OnClickListener {

            private final ClickListenerFactory factory;

            public ConfirmClickListener(ClickListenerFactory factory) {
                this.factory = factory;
            }

            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // trackNavigation is in the finally block, so it is recorded even if the presenter
                // callback throws.
                try {

                    factory.presenter.onPopupConfirmed();

                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        }

        public class HideClickListener implements View.OnClickListener {

            private final ClickListenerFactory factory;

            public HideClickListener(ClickListenerFactory factory) {
                this.factory = factory;
            }

            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // As in the confirm listener, navigation is tracked even when dismissPopup throws.
                try {

                    factory.presenter.dismissPopup();

                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        }
    }
}
