/*
 * Runs a menu action in one of two ways. On the default path it builds a NavigationItem, checks
 * the configured scopes with SessionProvider, then either pushes the item through the shared
 * ConfigHolder or hands it to the out-of-scope handler. When sendDirectly is set it skips both
 * navigation and the scope check and opens a popup through PopupPresenter instead. The nested
 * builder creates and fills instances, and show() supplies the activity, label, identifier and
 * dialog builder that the direct path needs.
 */
package app.action;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import app.auth2.SessionProvider;

import app.banking2.PopupPresenter;

import app.di.ServiceLocator;

import ui.fragment.AnimatedTextFragment;

import navigation.NavigationItem;
import navigation.NavigationMode;

import nz.co.lorvario.phone.activities.MobilitiActivity;

import app.ui2.ButtonStyles;

public class ActionRequest extends BaseAction {
    public Activity activity;
    /**
     * When true, execute skips the scope check and navigation entirely and calls launchDirect
     * instead.
     */
    public boolean sendDirectly;
    public String label;
    public String identifier;
    /**
     * Receives the built NavigationItem when access is denied; if it is null, a denied action does
     * nothing at all.
     */
    public OutOfScopeHandler outOfScopeHandler;
    /**
     * Passed to PopupPresenter by launchDirect, which returns without effect while this is null.
     */
    public dialog.DialogBuilder dialogBuilder;
    public int requestCode;
    /**
     * Given to SessionProvider.hasAccess on the navigation path; the no-arg builder starts it as
     * an empty array.
     */
    public SessionProvider.LogLevel[] scopes;

    /**
     * Position and enabled are only stored and returned by their accessors; execute reads neither.
     */
    public int position;
    public boolean enabled;

    /**
     * Controls whether execute attaches the inherited cancel runnable to the NavigationItem; null
     * is passed otherwise.
     */
    public boolean dismissible;
    /**
     * Controls whether execute attaches createRetryAction's runnable; null is passed otherwise.
     */
    public boolean retryable;

    /**
     * These setters are private, so only ActionRequest and its nested builder can call them.
     */
    private final void setDismissible(boolean z) {
        this.dismissible = z;
    }

    private final void setOutOfScopeHandler(OutOfScopeHandler outOfScopeHandler) {
        this.outOfScopeHandler = outOfScopeHandler;
    }

    private final void setScopes(SessionProvider.LogLevel[] logLevelArr) {
        this.scopes = logLevelArr;
    }

    private final void setLabel(String str) {
        this.label = str;
    }

    private final void setSendDirectly(boolean z) {
        this.sendDirectly = z;
    }

    private final void setIdentifier(String str) {
        this.identifier = str;
    }

    private final void setRetryable(boolean z) {
        this.retryable = z;
    }

    private final void setActivity(Activity activity) {
        this.activity = activity;
    }

    private final Marker lookupScope() {
        return null;
    }

    /**
     * Despite its name, this stores the dialog builder that launchDirect passes to PopupPresenter.
     */
    private final void setListener(dialog.DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    private final void setRequestCode(int i) {
        this.requestCode = i;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Both the activity and the dialog builder must be non-null or nothing is shown; label and
     * identifier are passed unchanged, and the builder defaults them to empty strings.
     */
    public void launchDirect() {
        Activity activity = this.activity;
        if (activity == null || this.dialogBuilder == null) {
            return;
        }
        ServiceLocator.getService(PopupPresenter.class).showByType(activity, this.label, this.identifier, this.dialogBuilder);
    }

    /**
     * Each call returns a new runnable that confirms navigation on the MobilitiActivity singleton
     * and then calls lookupScope, discarding its result.
     */
    public Runnable createRetryAction() {
        return new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().onNavigationConfirmed();
                ActionRequest.this.lookupScope();
            }
        };
    }

    @Override
    public void execute() {
        // Stays null unless retryable is set, so the item carries no retry runnable.
        Runnable retryAction = null;
        if (!this.sendDirectly) {
            SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
            // Uses displayTitle, or name when displayTitle is empty.
            String title = getTitle();
            int iconId = iconRes;
            // The icon comes from fallbackAnalytics rather than analytics, so a null
            // fallbackAnalytics throws NullPointerException here.
            Drawable icon = fallbackAnalytics.getIcon().getDrawable();
            Runnable createCancelAction = this.dismissible ? createCancelAction() : null;
            if (this.retryable) {
                retryAction = createRetryAction();
            }
            // PUSH mode stacks this item on the current navigation, unlike ConfirmAction, which
            // resets to ROOT.
            NavigationItem navigationItem = new NavigationItem(title, iconId, icon, getTargetClass(), NavigationMode.PUSH, createCancelAction, retryAction);
            OutOfScopeHandler outOfScopeHandler = this.outOfScopeHandler;
            // The item is built before the check so that a denied request can still hand it to the
            // handler.
            if (!sessionProvider.hasAccess(this.scopes)) {
                if (outOfScopeHandler != null) {
                    outOfScopeHandler.handleOutOfScope(navigationItem);
                }
                return;
            }
            navigation.ConfigHolder.getInstance().navigate(navigationItem);
            return;
        }
        launchDirect();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    // ---------------------------------------------------------------------------
    // Builder
    // ---------------------------------------------------------------------------

    public static class ActionRequestBuilder {
        /**
         * Each setter mutates this one instance in place, so build returns the same object every
         * time it is called.
         */
        public final ActionRequest action;

        /**
         * Wraps an existing action.
         */
        public ActionRequestBuilder(ActionRequest action) {
            // Wrapping keeps the action's existing values; none of the defaults from the no-arg
            // constructor are applied.
            this.action = action;
        }

        /**
         * Defaults: no scopes, dismissible and retryable on, navigation rather than direct send,
         * and no popup context.
         */
        public ActionRequestBuilder() {
            this.action = new ActionRequest();
            this.action.setScopes(new SessionProvider.LogLevel[0]);
            this.action.setDismissible(true);
            this.action.setRetryable(true);
            this.action.setSendDirectly(false);
            this.action.setActivity(null);
            this.action.setLabel("");
            this.action.setIdentifier("");
            this.action.setListener(null);
        }

        // ── basic setters ─────────────────────────────────────────────────────────

        public ActionRequestBuilder setTitle(String title) {
            // Stored as displayTitle, which getTitle prefers over name whenever it is non-empty.
            this.action.displayTitle = title;
            return this;
        }

        public ActionRequestBuilder setSubtitle(String subtitle) {
            // The subtitle goes into name, which serves as the fallback title and as toString.
            this.action.name = subtitle;
            return this;
        }

        public ActionRequestBuilder setAnalytics(ButtonStyles analytics) {
            this.action.analytics = analytics;
            return this;
        }

        public ActionRequestBuilder setFallbackAnalytics(ButtonStyles fallback) {
            this.action.fallbackAnalytics = fallback;
            return this;
        }

        public ActionRequestBuilder setIconRes(int iconRes) {
            this.action.iconRes = iconRes;
            return this;
        }

        public ActionRequestBuilder setDismissible(boolean dismissible) {
            this.action.setDismissible(dismissible);
            return this;
        }

        public ActionRequestBuilder setRetryable(boolean retryable) {
            this.action.setRetryable(retryable);
            return this;
        }

        public ActionRequestBuilder setSendDirectly(boolean sendDirectly) {
            this.action.setSendDirectly(sendDirectly);
            return this;
        }

        public ActionRequestBuilder setOutOfScopeHandler(OutOfScopeHandler handler) {
            this.action.setOutOfScopeHandler(handler);
            return this;
        }

        /**
         * Calling this with no arguments yields an empty array.
         */
        public ActionRequestBuilder setScopes(SessionProvider.LogLevel... scopes) {
            this.action.setScopes(scopes);
            return this;
        }

        public ActionRequestBuilder setTargetClass(Class<? extends AnimatedTextFragment> cls) {
            this.action.targetClass = cls;
            return this;
        }

        public ActionRequestBuilder setRequestCode(int requestCode) {
            this.action.setRequestCode(requestCode);
            return this;
        }

        /**
         * Sets the context parameters for the direct-launch dialog path.
         */
        public ActionRequestBuilder show(
                android.app.Activity activity,
                String label,
                String identifier,
                dialog.DialogBuilder dialog) {
            // Only records the popup context; nothing is shown until execute runs with
            // sendDirectly set.
            this.action.setActivity(activity);
            this.action.setLabel(label);
            this.action.setIdentifier(identifier);
            this.action.setListener(dialog);
            return this;
        }

        public ActionRequest build() {
            return action;
        }
    }

    /**
     * Implemented by callers to decide what happens to a navigation item whose scopes
     * SessionProvider rejects.
     */
    public interface OutOfScopeHandler {
        void handleOutOfScope(NavigationItem item);
    }


}
