/*
 * Holds the state of one approval action and carries out its side effects. That state is the
 * pending reference and session key, the enabled, loading, dirty and approved flags, the action
 * name and the paging values. trySend sends the reference and session key, with the session id
 * from SessionProvider, through the injected EventBridge and then clears both; submitApproval also
 * clears them after setting ConfigHolder status. removeApproval removes an entry from a category's
 * dated groups and sets needsReset once none remain. The remaining methods show result toasts and
 * popups through the stored context, filter config entries by session scope, and use a Handler to
 * re-enable after a delay.
 */
package nz.co.lorvario.phone.modules.approvals.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import app.approval.AppSettings;
import app.approval.ApprovalEntry;
import app.approval.CategoryGroup;
import app.approval.ConfigEntry;
import app.auth2.SessionProvider;
import bridge.EventBridge;
import codec.StringCodec;
import navigation.ConfigHolder;
import app.di.ServiceLocator;
import dialog.DialogBuilder;
import footer.FooterStyle;
import app.logging.Logger;
import app.banking2.PopupPresenter;
import com.google.inject.Inject;
import provision.Managed;
import app.lifecycle.TextHelper;

import java.util.Iterator;
import java.util.List;

@Managed
public class ApprovalManager {
    public final String tag;
    /**
     * Delay in milliseconds before timeoutTask runs after scheduleEnable; the constructor fixes it
     * at 60000, one minute.
     */
    public final int timeoutMillis;
    /**
     * Posted by scheduleEnable; it only turns enabled back on, so a caller that calls disable gets
     * enabled restored a minute later unless cancelPendingCallbacks runs first.
     */
    public Runnable timeoutTask;
    public String label;
    /**
     * Set by removeApproval once a category has no dated groups left, and cleared by
     * submitApproval.
     */
    public boolean needsReset;
    public boolean approvalsChanged;
    /**
     * Injected bridge that trySend sends the pending state through; it must be injected before
     * trySend runs.
     */
    @Inject
    protected EventBridge repository;
    /**
     * Last toast shown by either result-toast method, kept so dismissToast can cancel it.
     */
    public Toast toast;
    /**
     * Used for toasts, string lookups and dialogs; showNoTransfersDialog and showErrorDialog cast
     * it to Activity, so it must be an Activity when they run.
     */
    public Context context;
    /**
     * Together with reference, forms the pending state that trySend sends; clearTransientState
     * sets both to null.
     */
    public String sessionKey;
    public String reference;
    public boolean approved;
    public String action;
    public boolean enabled;
    public boolean loading;
    public Handler handler;
    public int requestCode;
    public int pageNumber;
    public boolean dirty;
    /**
     * Class-wide value computed once when the class loads; trySend treats a session key equal to
     * it as unusable.
     */
    public static String placeholder;

    static {
        // The key test chooses which of two inputs goes through TextHelper.transform; the result
        // is shared by all instances.
        int key = TextHelper.randomize();
        placeholder = TextHelper.transform(key * 2 % key != 0 ? StringCodec.decode(120, "") : "", 52);
    }

    /**
     * Starts enabled and not loading, with requestCode -1 as the default, and creates the Handler
     * on the constructing thread, which the Android Handler API requires to have a Looper.
     */
    public ApprovalManager() {
        int tagKey = TextHelper.randomize();
        tag = TextHelper.transform(tagKey * 3 % tagKey == 0 ? "" : StringCodec.decode(8, ""), -7);
        loading = false;
        enabled = true;
        handler = new Handler();
        timeoutMillis = 60000;
        requestCode = -1;
        int labelKey = TextHelper.randomize();
        label = TextHelper.transform(labelKey * 3 % labelKey == 0 ? ""
                : StringCodec.decode(119, ""), 5);
        // Re-enable callback; it touches only enabled and leaves loading and the pending state as
        // they are.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                ApprovalManager.this.enabled = true;
            }
        };
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends the pending approval state when a reference and a usable session key are set.
     */
    public boolean trySend(boolean retry) {
        // Returns false without sending when reference is null, or when sessionKey is null or
        // equal to placeholder; neither field is changed in that case.
        String reference = this.reference;
        int offset = 0;
        if (reference != null) {
            String sessionKey = this.sessionKey;
            if (sessionKey != null && !sessionKey.equals(placeholder)) {
                int logKey = TextHelper.randomize();
                String logTag;
                if (logKey * 5 % logKey == 0) {
                    logTag = "";
                } else {
                    logTag = StringCodec.decode(99, "");
                }
                String digits = "0";
                int step;
                // Integer.parseInt("0") is zero, so the else branch runs here and at each later
                // test of it, or of digits, in this method.
                if (Integer.parseInt("0") != 0) {
                    step = 11;
                } else {
                    logTag = TextHelper.transform(logTag, 585);
                    step = 4;
                }
                int messageKey;
                int divisor;
                int factor;
                if (step != 0) {
                    messageKey = TextHelper.randomize();
                    divisor = messageKey;
                    factor = 4;
                } else {
                    messageKey = 1;
                    divisor = 1;
                    factor = 1;
                }
                String logMessage;
                if (messageKey * factor % divisor == 0) {
                    logMessage = "";
                } else {
                    logMessage = TextHelper.transform("",
                            37);
                }
                // Logs before sending; both tag and message pass through TextHelper.transform.
                Logger.log(logTag, Integer.parseInt("0") == 0 ? TextHelper.transform(logMessage, -26) : logMessage);
                int parseInt = Integer.parseInt("0");
                String sessionId = null;
                int sendStep;
                String blank;
                SessionProvider sessionProvider;
                if (parseInt != 0) {
                    sendStep = 10;
                    blank = "";
                    sessionProvider = null;
                } else {
                    // Fetched so its session id can go with the request; with sendStep 8 the next
                    // test takes this instance's repository as the bridge and this as the owner.
                    sessionProvider = ServiceLocator.getManager(SessionProvider.class);
                    blank = "";
                    sendStep = 8;
                }
                EventBridge bridge;
                ApprovalManager owner;
                if (sendStep != 0) {
                    bridge = this.repository;
                    owner = this;
                } else {
                    offset = sendStep + 11;
                    bridge = null;
                    owner = null;
                    digits = blank;
                }
                String pendingKey;
                String pendingReference;
                if (Integer.parseInt(digits) != 0) {
                    offset += 4;
                    pendingKey = null;
                    pendingReference = null;
                } else {
                    // Traced case: digits stays "0", so the key and reference are the current
                    // fields and offset becomes 15, which makes the next test fetch the session id
                    // rather than force retry to true.
                    pendingKey = owner.sessionKey;
                    pendingReference = this.reference;
                    offset += 15;
                }
                if (offset != 0) {
                    sessionId = sessionProvider.getSessionId();
                } else {
                    retry = true;
                }
                // The caller's retry value passes through unchanged on this path.
                bridge.sendState(pendingKey, pendingReference, sessionId, retry);
                // Clearing after the send means a second call returns false until setReference and
                // setSessionKey are called again.
                clearTransientState();
                return true;
            }
        }
        return false;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Each call posts another copy of timeoutTask; earlier posts stay queued.
     */
    public void scheduleEnable() {
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    /**
     * A null token removes every pending callback and message on this Handler, including
     * timeoutTask.
     */
    public void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setApprovalsChanged(boolean approvalsChanged) {
        this.approvalsChanged = approvalsChanged;
    }

    public boolean hasApprovalsChanged() {
        return approvalsChanged;
    }

    /**
     * Finds the first dated group whose list contains the entity, removes the first approval in it
     * with the same ID, then prunes empty containers. Example: a category whose only group holds
     * just this entry loses that group, its dated list becomes empty, needsReset turns true and
     * the category's dated approvals are set to null.
     */
    public void removeApproval(CategoryGroup category, ApprovalEntry entity) {
        String id = entity.getID();
        int parseInt = Integer.parseInt("0");
        List<AppSettings> datedApprovals;
        if (parseInt != 0) {
            id = null;
            datedApprovals = null;
        } else {
            datedApprovals = category.getDatedApprovals();
        }
        Iterator<AppSettings> datedWalk = datedApprovals.iterator();
        while (datedWalk.hasNext()) {
            AppSettings dated = datedWalk.next();
            if (dated.getApprovals().contains(entity)) {
                List<ApprovalEntry> approvals = dated.getApprovals();
                Iterator<ApprovalEntry> approvalWalk = approvals.iterator();
                while (approvalWalk.hasNext()) {
                    ApprovalEntry approval = approvalWalk.next();
                    // The match inside the group is by ID string, while the group lookup above
                    // uses contains, that is equals on the entry.
                    if (approval.getID().equals(id)) {
                        approvalWalk.remove();
                        break;
                    }
                }
                // An emptied group is removed from the outer list through its iterator, and its
                // own approvals are set to null.
                if (approvals.size() == 0) {
                    datedWalk.remove();
                    approvals = null;
                }
                dated.setApprovals(approvals);
                // Only the first group containing the entity is changed.
                break;
            }
        }
        // An empty outer list is stored on the category as null rather than as an empty list.
        if (datedApprovals.size() == 0) {
            needsReset = true;
            datedApprovals = null;
        }
        category.setDatedApprovals(datedApprovals);
    }

    /**
     * Both branches set status 1; the only difference is that needsReset is cleared, so a later
     * submit sees it false.
     */
    public void submitApproval() {
        ConfigHolder instance = ConfigHolder.getInstance();
        if (needsReset) {
            instance.setStatus(1);
            needsReset = false;
        } else {
            instance.setStatus(1);
        }
        clearTransientState();
    }

    public final void clearTransientState() {
        reference = null;
        sessionKey = null;
    }

    /**
     * Cancels the previous toast, then picks the message by action: "Release" gives the releases
     * text, "ApproveRelease" the released-approved text, and any other action the approved or
     * disapproved text by the approved flag. The text comes from the fragment, but the toast is
     * built with the stored context.
     */
    public void showResultToast(Fragment fragment) {
        dismissToast();
        int parseInt = Integer.parseInt("0");
        Toast shown = null;
        int factor = 7;
        int multiplier = 0;
        String current;
        int step;
        int seed;
        if (parseInt != 0) {
            current = null;
            step = 7;
            seed = 0;
        } else {
            // action must be set before this call, since equals is called on it.
            current = this.action;
            seed = 46;
            step = 13;
        }
        int key;
        if (step != 0) {
            seed += 16;
            key = StringCodec.seed();
        } else {
            seed = 1;
            key = 1;
        }
        int resource;
        if (current.equals("Release")) {
            resource = R.string.approvals_resultToastReleases;
        } else {
            String action = this.action;
            if (Integer.parseInt("0") != 0) {
                factor = 0;
            } else {
                multiplier = 27;
            }
            int otherSeed = factor * multiplier;
            int otherKey = StringCodec.seed();
            resource = action.equals("ApproveRelease")
                    ? R.string.approvals_resultToastReleasedApproved
                    : approved ? R.string.approvals_resultToastApproved : R.string.approvals_resultToastDisapproved;
        }
        String message = fragment.getString(resource);
        if (Integer.parseInt("0") == 0) {
            shown = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        toast = shown;
        toast.show();
    }

    /**
     * The message depends only on approved; the new toast replaces the stored one in the field.
     */
    public void showMultipleResultToast() {
        int resource = R.string.approvals_resultToastMultipleItemsDisapproved;
        if (approved)
            resource = R.string.approvals_resultToastMultipleItemsApproved;
        String message = context.getString(resource);
        Toast shown;
        if (Integer.parseInt("0") != 0) {
            shown = null;
        } else {
            shown = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        toast = shown;
        toast.show();
    }

    /**
     * Nulling the field after cancel makes repeated calls do nothing.
     */
    public final void dismissToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * The caller's title goes to showByType, while the options get their own title and message
     * from TextHelper.transform; the popup uses the secondary footer style.
     */
    public void showNoTransfersDialog(String title) {
        PopupPresenter popupPresenter = ServiceLocator.getManager(PopupPresenter.class);
        Activity activity = (Activity) context;
        String message = context.getString(R.string.approvals_approvalListLabelNoTransfersToApprove);
        DialogBuilder.DialogBuilderOptions dialogOptions = new DialogBuilder.DialogBuilderOptions()
                .setStyle(FooterStyle.SECONDARY)
                .setType(DialogBuilder.DialogBuilderType.DEFAULT);
        int titleKey = TextHelper.randomize();
        dialogOptions = dialogOptions.setTitle(TextHelper.transform(titleKey * 4 % titleKey != 0
                ? StringCodec.decode(126, "") : "", 5));
        int messageKey = TextHelper.randomize();
        popupPresenter.showByType(activity, title, message,
                dialogOptions.setMessage(TextHelper.transform(messageKey * 3 % messageKey != 0
                        ? TextHelper.transform("", 84) : "", 140)).build());
    }

    /**
     * Traced path: title is the shared error title, step 9 selects the stored context, the message
     * becomes the approvals-not-available text, and the then-nonzero step selects
     * PopupPresenter.class for the lookup. The popup uses the primary footer style and sets both
     * primary and secondary button text.
     */
    public void showErrorDialog() {
        Context context = this.context;
        String digits = "0";
        int parseInt = Integer.parseInt("0");
        Class<PopupPresenter> presenterType = null;
        String blank;
        String title;
        int step;
        if (parseInt != 0) {
            step = 13;
            blank = "";
            title = null;
        } else {
            title = context.getString(R.string.shared_titleDialogNoticeError);
            blank = "";
            step = 9;
        }
        Context messageContext;
        if (step != 0) {
            messageContext = this.context;
            step = 0;
        } else {
            step += 15;
            title = null;
            digits = blank;
            messageContext = null;
        }
        String message;
        if (Integer.parseInt(digits) != 0) {
            step += 6;
            message = null;
        } else {
            message = messageContext.getString(R.string.approvals_labelApprovalsNotAvailableError);
            step += 15;
        }
        if (step != 0) {
            presenterType = PopupPresenter.class;
        } else {
            message = null;
        }
        PopupPresenter popupPresenter = ServiceLocator.getManager(presenterType);
        Activity activity = (Activity) this.context;
        DialogBuilder.DialogBuilderOptions dialogOptions = new DialogBuilder.DialogBuilderOptions()
                .setStyle(FooterStyle.PRIMARY)
                .setType(DialogBuilder.DialogBuilderType.DEFAULT);
        int titleKey = TextHelper.randomize();
        dialogOptions = dialogOptions.setTitle(TextHelper.transform(titleKey * 3 % titleKey != 0
                ? StringCodec.decode(103, "") : "", 202));
        int messageKey = TextHelper.randomize();
        dialogOptions = dialogOptions.setMessage(TextHelper.transform(messageKey * 3 % messageKey == 0 ? ""
                : TextHelper.transform("", 124), 3));
        int primaryKey = TextHelper.randomize();
        dialogOptions = dialogOptions.setPrimaryText(TextHelper.transform(primaryKey * 5 % primaryKey == 0 ? ""
                : StringCodec.decode(125, ""), 3));
        int secondaryKey = TextHelper.randomize();
        popupPresenter.showByType(activity, title, message,
                dialogOptions.setSecondaryText(TextHelper.transform(secondaryKey * 4 % secondaryKey == 0 ? ""
                        : TextHelper.transform("", 92), 5)).build());
    }

    public String getLabel() {
        return label;
    }

    /**
     * Edits the passed list in place and returns it. The flag starts true and turns false when the
     * session has the view-check-images scope; it turns true again if an entry with key lookupKey
     * and an empty value is removed. If it is true at the end, the last entry of type lookupName
     * is removed as well. Example: without the scope, the lookupName entry is dropped; with it,
     * that entry stays unless an empty lookupKey entry was found.
     */
    public List<ConfigEntry> filterApprovals(List<ConfigEntry> approvals) {
        int parseInt = Integer.parseInt("0");
        ConfigEntry approvalsEntry = null;
        int step;
        SessionProvider sessionProvider;
        if (parseInt != 0) {
            step = 9;
            sessionProvider = null;
        } else {
            sessionProvider = ServiceLocator.getManager(SessionProvider.class);
            step = 13;
        }
        Iterator<ConfigEntry> entries;
        if (step != 0) {
            entries = approvals.iterator();
        } else {
            entries = null;
        }
        boolean hasScope = true;
        if (sessionProvider.hasScopeCanViewCheckImages())
            hasScope = false;
        while (entries.hasNext()) {
            ConfigEntry approval = entries.next();
            // A later entry of type lookupName replaces an earlier one here, so only the last one
            // is removed below.
            if (approval.getType().equals(ConfigEntry.lookupName))
                approvalsEntry = approval;
            else if (approval.getKey().equals(ConfigEntry.lookupKey) && TextUtils.isEmpty(approval.getValue())) {
                // TextUtils.isEmpty counts a null value as empty, so entries with a null value are
                // removed too.
                entries.remove();
                hasScope = true;
            }
        }
        // When no entry of type lookupName was found, approvalsEntry is null and remove looks for
        // a null element instead.
        if (hasScope)
            approvals.remove(approvalsEntry);
        return approvals;
    }
}
