/*
 * Shows server- or event-driven alerts inside an activity by routing each one, by its dialog type,
 * to a deep-link callback, a toast with an auth-finished callback, a popup with footer buttons, or
 * an auth-failed callback. The entry points `showFromJson`, `showFromResult` and `showFromEvent`
 * all go through `showByType`, which stores the activity that later calls use. `showPopup` stores
 * the popup view that most button listeners act on. Popup buttons get their behaviour from a
 * table, built on first use, that maps action strings to the listeners declared here. Each
 * listener records the press with `ClickTracker` and calls `trackNavigation` in a `finally` block.
 */
package app.banking2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fnbpa.biz.R;

import java.util.HashMap;

import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.lifecycle.TextCipher;
import navigation.ConfigHolder;
import app.listener.DeviceStatus;
import dialog.DialogBuilder;
import dialog.ResultWrapper;
import app.screen.ActivityHost;
import app.screen.Tag;
import app.di.ServiceLocator;
import app.logging.Logger;
import app.action.SideMenuFragment;
import app.ui.builder.PopUpMessageView;
import app.settings.SessionSettings;
import app.cheque.PeriodicRefresher;
import refresh.RefreshSession;
import app.cheque.ResumeTask;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.lifecycle.ViewUtils;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.MenuController;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

import org.json.JSONObject;

/**
 * Holds the most recent activity and popup view; each show call overwrites them, so every listener
 * acts on the latest popup.
 */
public class PopupPresenter implements Tag {
    /**
     * Null until `showPopup` looks it up in the activity layout; the handlers that check for null
     * do nothing before then.
     */
    public PopUpView popUpView;
    public Activity activity;
    /**
     * Null until `getClickListener` first runs, then filled once and reused for the presenter's
     * lifetime.
     */
    public HashMap<String, View.OnClickListener> buttonListeners;
    /**
     * Mapped to "close": uses the popup's `hide` path through `dismissPopupWithDelay`, with reset
     * enabled, so view state is cleared before home is queued.
     */
    public final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every listener follows this shape: record the press first, then run the action
            // inside `try`, so `trackNavigation` still runs if the action throws.
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.dismissPopupWithDelay(true);
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "homeReset": closes the popup, resets view state, then queues the move to the home
     * screen.
     */
    public final View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.dismissPopup(true);
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "home": the same close-then-go-home path as "homeReset" but without calling
     * `ViewUtils.reset`.
     */
    public final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.dismissPopup(false);
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "backOrHome": if the menu controller reports that it can go back, the popup closes
     * and back navigation follows; otherwise it closes and goes home.
     */
    public final View.OnClickListener redirectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                if (MenuController.getInstance().canGoBack()) {
                    PopupPresenter.this.handleBackPress2();
                } else {
                    PopupPresenter.this.navigateHome();
                }
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Shared by the "back" and "goBack" actions, so both ids behave the same.
     */
    public final View.OnClickListener backPressListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.handleBackPress2();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "menuHome": selects the side menu's home item inside the close callback rather
     * than immediately.
     */
    public final View.OnClickListener serviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                if (PopupPresenter.this.popUpView != null) {
                    PopupPresenter.this.popUpView.close(new Runnable() {
                        @Override
                        public void run() {
                            SideMenuFragment.getInstance().homeItem.select();
                        }
                    });
                }
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "dismiss": removes the popup with no follow-up navigation.
     */
    public final View.OnClickListener navigateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.popUpView.dismiss();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Shared by "hide" and "cancel"; it does the same as the "dismiss" listener.
     */
    public final View.OnClickListener hideListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.popUpView.dismiss();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "continue": when the session settings report a stored value, it starts the
     * periodic refresher with a new `ResumeTask` before dismissing. A missing refresher service
     * only skips that start.
     */
    public final View.OnClickListener dismissAnimatedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                if (SessionSettings.hasStoredValue()) {
                    PeriodicRefresher periodicRefresher = ServiceLocator.getService(PeriodicRefresher.class);
                    if (periodicRefresher != null) {
                        periodicRefresher.start(new ResumeTask());
                    }
                }
                PopupPresenter.this.popUpView.dismiss();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "logout": the cast needs the stored activity to implement `ActivityHost`, or a
     * `ClassCastException` is thrown before the popup is dismissed.
     */
    public final View.OnClickListener stateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                ((ActivityHost) PopupPresenter.this.activity).setActive(false);
                PopupPresenter.this.popUpView.dismiss();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };
    /**
     * Mapped to "reload": opens a screen through `ViewUtils` without dismissing the popup here.
     */
    public final View.OnClickListener resultListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                ViewUtils.openScreen(PopupPresenter.this.activity);
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };

    /**
     * Mapped to "finish": finishes the activity singleton returned by
     * `MobilitiActivity.getInstance()`, not the `activity` field.
     */
    public final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                Activity current = MobilitiActivity.getInstance();
                current.finish();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };

    /**
     * Mapped to "exit": dismisses first, then clears device status and ends the refresh session,
     * in that order.
     */
    public final View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                PopupPresenter.this.popUpView.dismiss();
                DeviceStatus.clear();
                RefreshSession.end();
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };

    public final View.OnClickListener urlListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                // Opens the stored link, if one is set
                PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
                // An empty decrypted value means no link is set, so no intent is sent and the
                // press is only tracked.
                String url = store.decrypt("shared_bankWebsiteUrl");
                if (!url.isEmpty()) {
                    // `ACTION_VIEW` with a parsed URI lets the system choose the app that handles
                    // the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                }
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };


    /**
     * Stores the activity before dispatching, because `showPopup`, `showMessage` and the listeners
     * all read the field. The title is only used for `POPUP`, and types not listed fall through to
     * `default` and show nothing.
     */
    public void showByType(Activity activity, String title, String message, DialogBuilder dialogBuilder) {
        this.activity = activity;
        switch (dialogBuilder.getType()) {
            case DEEP_LINK:
                handleDeepLink(message);
                break;
            case MESSAGE:
                showMessage(message);
                break;
            case POPUP:
                showPopup(title, message, dialogBuilder);
                break;
            case REDIRECT:
                handleRedirect(message);
                break;
            default:
                break;
        }
    }

    /**
     * Writes two debug log entries, the second holding the whole JSON text. It then wraps the JSON
     * in a `ResultWrapper` and dispatches it the same way `showFromResult` does.
     */
    public void showFromJson(Activity activity, JSONObject json) {
        // String literals are decoded at runtime
        int key;
        String logTag = TextHelper.transformText(-24,
                (key = TextHelper.getKey()) * 2 % key != 0 ? TextHelper.transformText(5, "") : "");
        String logMessage = TextHelper.transformText(-2,
                (key = TextHelper.getKey()) * 4 % key != 0 ? TextHelper.transformText(15, "") : "");
        Logger.debug(logTag, logMessage);
        String dataTag = TextHelper.transformText(3111,
                (key = TextHelper.getKey()) * 4 % key == 0 ? "" : TextHelper.transformText(19, ""));
        StringBuilder sb = new StringBuilder();
        sb.append(TextHelper.transformText(-90,
                (key = TextHelper.getKey()) * 2 % key == 0 ? "" : TextHelper.transformText(118, "")));
        // The complete JSON payload is appended to the log text after a decoded prefix.
        sb.append(json.toString());
        Logger.debug(dataTag, sb.toString());
        // The wrapper parses out the title, the message and the dialog description that
        // `showByType` needs.
        ResultWrapper resultWrapper = new ResultWrapper(json);
        showByType(activity, resultWrapper.getTitle(), resultWrapper.getMessage(), resultWrapper.getDialog());
    }

    /**
     * Looks up the popup view by `R.id.popupview` in the stored activity's layout, builds a
     * message view and a footer, and resolves each button's action id through the listener table.
     * An id that is not in the table resolves to null.
     */
    public void showPopup(String title, String message, DialogBuilder dialogBuilder) {
        this.popUpView = (PopUpView) this.activity.findViewById(R.id.popupview);
        PopUpMessageView popUpMessageView = new PopUpMessageView(this.activity);
        FooterView footerView = new FooterView(this.activity);
        popUpMessageView.setTitleAndMessage(title, message);
        View.OnClickListener positiveListener = getClickListener(dialogBuilder.getPositiveAction());
        View.OnClickListener negativeListener = getClickListener(dialogBuilder.getNegativeAction());
        // The dialog's own listener replaces the looked-up one for a matching action
        if (dialogBuilder.getPositiveAction().equals("custom")) {
            positiveListener = dialogBuilder.getActionListener();
        } else if (dialogBuilder.getNegativeAction().equals("custom")) {
            negativeListener = dialogBuilder.getActionListener();
        }
        // The neutral button has no "custom" override and always uses its table lookup.
        footerView.dispatchButtons(dialogBuilder.getStyle(), dialogBuilder.getPositiveLabel(), dialogBuilder.getNegativeLabel(), positiveListener, negativeListener, getClickListener(dialogBuilder.getNeutralAction()), Boolean.TRUE);
        this.popUpView.showWithFooter(popUpMessageView, footerView);
    }

    /**
     * Takes an already parsed result and skips the debug logging that `showFromJson` does.
     */
    public void showFromResult(Activity activity, ResultWrapper resultWrapper) {
        showByType(activity, resultWrapper.getTitle(), resultWrapper.getMessage(), resultWrapper.getDialog());
    }

    /**
     * Passes the back-press as the callback to `close`, so `ConnectionMode` handles back
     * navigation only when the popup view runs that callback.
     */
    public final void handleBackPress2() {
        this.popUpView.close(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(ConnectionMode.class).handleBackPress();
            }
        });
    }

    /**
     * Does nothing when no popup has been shown. Unlike `dismissPopup`, it hands the go-home step
     * to `ConfigHolder.execute` rather than `enqueue`.
     */
    public void navigateHome() {
        if (this.popUpView != null) {
            this.popUpView.close(new Runnable() {
                @Override
                public void run() {
                    ConfigHolder.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            MobilitiActivity.getInstance().goHome();
                        }
                    });
                }
            });
        }
    }

    /**
     * A duration of 0 is `Toast.LENGTH_SHORT`. After the toast, the current fragment must
     * implement `AuthCallback`; otherwise the `ClassCastException` is wrapped in a
     * `RuntimeException` and `onAuthFinished` is not reached.
     */
    public final void showMessage(String message) {
        Toast.makeText(this.activity, message, 0).show();
        AuthCallback authCallback;
        try {
            authCallback = (AuthCallback) ServiceLocator.getService(ConnectionMode.class).getCurrentFragment();
        } catch (ClassCastException e) {
            int key;
            throw new RuntimeException(TextHelper.transformText(63,
                    (key = TextHelper.getKey()) * 3 % key != 0 ? TextHelper.transformText(68, "") : ""), e);
        }
        authCallback.onAuthFinished();
    }

    /**
     * Sends the message text to the current fragment's `onAuthFailed`; the fragment must implement
     * `TokenListener`, or the cast failure is rethrown wrapped in a `RuntimeException`.
     */
    public final void handleRedirect(String message) {
        TokenListener authenticateListener;
        try {
            authenticateListener = (TokenListener) ServiceLocator.getService(ConnectionMode.class).getCurrentFragment();
        } catch (ClassCastException e) {
            int key;
            throw new RuntimeException(TextHelper.transformText(25,
                    (key = TextHelper.getKey()) * 2 % key == 0 ? "" : TextCipher.decode("", 21)), e);
        }
        authenticateListener.onAuthFailed(message);
    }

    /**
     * `shouldReset` chooses whether `ViewUtils.reset` runs inside the close callback before going
     * home is queued; with no popup view, nothing happens at all.
     */
    public void dismissPopup(final boolean shouldReset) {
        if (this.popUpView != null) {
            this.popUpView.close(new Runnable() {
                @Override
                public void run() {
                    if (shouldReset) {
                        ViewUtils.reset();
                    }
                    ConfigHolder.getInstance().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            MobilitiActivity.getInstance().goHome();
                        }
                    });
                }
            });
        }
    }

    /**
     * Dismisses directly with no callback, so no navigation or reset follows.
     */
    public void hidePopup() {
        this.popUpView.dismiss();
    }

    /**
     * Mirrors `dismissPopup` step for step but starts with the popup's `hide` instead of `close`.
     */
    public void dismissPopupWithDelay(final boolean shouldReset) {
        if (this.popUpView != null) {
            this.popUpView.hide(new Runnable() {
                @Override
                public void run() {
                    if (shouldReset) {
                        ViewUtils.reset();
                    }
                    ConfigHolder.getInstance().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            MobilitiActivity.getInstance().goHome();
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes the raw result string to the current fragment, which must implement `StringCallback`;
     * otherwise the cast failure is rethrown wrapped in a `RuntimeException`.
     */
    public final void handleDeepLink(String result) {
        StringCallback stringCallback;
        try {
            stringCallback = (StringCallback) ServiceLocator.getService(ConnectionMode.class).getCurrentFragment();
        } catch (ClassCastException e) {
            int key;
            throw new RuntimeException(TextCipher.decode(
                    (key = TextCipher.getKey()) * 2 % key == 0 ? "" : TextCipher.decode("", 94), 36), e);
        }
        stringCallback.onResult(result);
    }

    /**
     * Builds an alert JSON object from the config entry, then takes the logging path through
     * `showFromJson`.
     */
    public void showFromEvent(Activity activity, ConfigEntry configEntry) {
        AlertRequestBuilder alertRequestBuilder = new AlertRequestBuilder();
        showFromJson(activity, alertRequestBuilder.build(activity, configEntry));
    }

    // Builds the action-id to listener table on first use
    public View.OnClickListener getClickListener(String action) {
        // Several ids share one listener: "hide" and "cancel", and "back" and "goBack". Any id not
        // put here, including "custom" or null, makes `get` return null.
        if (this.buttonListeners == null) {
            HashMap<String, View.OnClickListener> hashMap = new HashMap<>();
            this.buttonListeners = hashMap;
            hashMap.put("hide", this.hideListener);
            this.buttonListeners.put("cancel", this.hideListener);
            this.buttonListeners.put("dismiss", this.navigateListener);
            this.buttonListeners.put("reload", this.resultListener);
            this.buttonListeners.put("logout", this.stateListener);
            this.buttonListeners.put("finish", this.finishListener);
            this.buttonListeners.put("backOrHome", this.redirectListener);
            this.buttonListeners.put("back", this.backPressListener);
            this.buttonListeners.put("home", this.dismissListener);
            this.buttonListeners.put("homeReset", this.refreshListener);
            this.buttonListeners.put("close", this.closeListener);
            this.buttonListeners.put("menuHome", this.serviceListener);
            this.buttonListeners.put("continue", this.dismissAnimatedListener);
            this.buttonListeners.put("goBack", this.backPressListener);
            this.buttonListeners.put("exit", this.exitListener);
            this.buttonListeners.put("url", this.urlListener);
        }
        return this.buttonListeners.get(action);
    }
}
