/*
 * Drives screen navigation inside a FragmentActivity. A Request wraps a Screen fragment and is
 * configured through chainable setters. Its commit passes the screen its arguments and callbacks,
 * records the previous request in history and swaps the screen into a container with a fragment
 * transaction. Back presses go through handleBackPress, which consults the optional interceptor
 * and then either pops history back to an earlier request or shows the shared exit dialog. Every
 * transaction needs fragmentManager set first, and current, history and resumed are the state that
 * commit, popAndCommit and the back handling read and update.
 */
package app.crypto;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Map;

import codec.StringCodec;
import common.AnimIds;
import app.logging.DrawableIds;
import app.logging.Logger;
import app.logging.StringIds;
import app.di.ServiceLocator;
import app.ui.AlertDialogHelper;
import dialogs.ExitDialog;
import app.screen.Screen;
import app.lifecycle.TextHelper;
import transitions.FragmentAnimation;

public class ConnectionMode {
    /**
     * Static, so one exit dialog is shared by every instance; showExitDialog builds a default the
     * first time if none was set.
     */
    public static ExitDialog exitDialog;
    /**
     * Holds the host activity; every transaction and the keyboard hiding go through it, and commit
     * only logs and returns while it is null.
     */
    public FragmentActivity fragmentManager;
    public Request current;
    /**
     * Earlier requests, most recent last; created by the first commit that records history, so it
     * may be null, and historySize treats null as empty.
     */
    public ArrayList<Request> history;
    public BackInterceptor interceptor;
    /**
     * While false, commit silently drops requests instead of changing screens.
     */
    public boolean resumed = true;
    public final String tag = ConnectionMode.class.getName();

    public interface BackInterceptor {
        Boolean isBackAllowed();
    }

    public ExitListener exitListener;

    public interface ExitListener {
        void onBackExhausted();
    }

    public class Request {
        public Screen target = null;
        public FragmentAnimation transition = FragmentAnimation.ANIMATED;
        public Map<String, Object> arguments = null;
        public Runnable onEnter = null;
        public Runnable onExit = null;
        public boolean addToHistory = true;
        public boolean keepAlive = false;
        public String tagName = null;
        public Boolean backStackName = null;
        /**
         * Passed to replace as the container view id, so it selects the layout the fragment is
         * placed in; popAndCommit compares it between requests.
         */
        public int animation = DrawableIds.DividerDrawable;

        public Request(Screen f) {
            target = f;
        }

        public Request setArguments(Map<String, Object> args) {
            arguments = args;
            return this;
        }

        public Request setAddToHistory(boolean addToHist) {
            addToHistory = addToHist;
            return this;
        }

        public Request setTransition(FragmentAnimation anim) {
            transition = anim;
            return this;
        }

        public Request setAnimation(int anim) {
            animation = anim;
            return this;
        }

        public Request setOnEnter(Runnable onEnter) {
            this.onEnter = onEnter;
            return this;
        }

        public Request setOnExit(Runnable onExit) {
            this.onExit = onExit;
            return this;
        }

        public void commit() {
            if (fragmentManager == null) {
                int key = TextHelper.getKey();
                Logger.log(tag, TextHelper.transformText(-49, key * 4 % key == 0 ? "" : StringCodec.transform("", 5)));
                return;
            }
            // Requests made while not resumed are lost, not queued.
            if (!resumed)
                return;
            if (addToHistory) {
                // add current fragment to history
                if (history == null)
                    history = new ArrayList<Request>();
                // The outgoing request is saved only if both it and this request opt into history;
                // e.g. with current A (addToHistory true), committing B pushes A, so history
                // becomes [A].
                if (current != null && current.addToHistory) {
                    history.add(current);
                }
            }
            // The screen receives its arguments, callbacks, tagName and backStackName before the
            // transaction is committed.
            target.showData(arguments);
            target.refresh();
            target.runOnUi(onEnter);
            target.runDelayed(onExit);
            target.showError(tagName);
            target.setLoading(backStackName);
            // keepAlive is passed as backEnabled, so a keepAlive request uses the pop animations.
            commitWith(target, transition, keepAlive);
            // Set only after the transaction, so the previous current could be pushed above.
            current = this;
        }

        /**
         * Reuses this request's own onEnter, onExit, arguments and transition for the screen it
         * returns to.
         */
        public void goBack() {
            popAndCommit(1, onEnter, onExit, true);
        }

        public void popAndCommit(int steps, Runnable onEnter, Runnable onExit, Boolean visible) {
            // Zero steps leaves both history and current untouched.
            if (steps == 0)
                return;
            // popCount returns the furthest entry removed, or null when history is empty; with
            // null nothing is committed but current still becomes null.
            Request request = popCount(steps);
            if (request != null && visible) {
                request.target.runOnUi(onEnter);
                request.target.runDelayed(onExit);
                // Arguments and transition come from the request that called this method, not from
                // the popped one.
                request.target.showData(arguments);
                // backEnabled true selects the pop animations, and the popped request's container
                // id is used.
                performCommit(request.target, transition, true, request.animation);
                // a full page closes over the screen it covered
                if (current != null && current.animation != request.animation)
                    fragmentManager.getSupportFragmentManager().beginTransaction().remove((Fragment) current.target).commit();
            }
            current = request;
        }

        public final void commitWith(Screen fragment, FragmentAnimation anim, boolean backEnabled) {
            performCommit(fragment, anim, backEnabled, animation);
        }

        public final void performCommit(Screen fragment, FragmentAnimation anim, boolean backEnabled,
                                        int animation) {
            // The keyboard is hidden before every screen change.
            DeviceUtils.hideKeyboard(fragmentManager);
            FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
            // Any other FragmentAnimation value commits with no custom animations.
            if (anim == FragmentAnimation.ANIMATED) {
                if (backEnabled) {
                    transaction.setCustomAnimations(AnimIds.PopEnter,
                            AnimIds.PopExit);
                } else {
                    transaction.setCustomAnimations(AnimIds.Enter,
                            AnimIds.Exit);
                }
            }

            transaction.replace(animation, (Fragment) fragment);
            transaction.commit();
        }
    }

    public static void showExitDialog(Activity act) {
        // The default dialog is built lazily and kept in the static field, so later calls reuse it
        // unless setExitDialog replaced it.
        if (exitDialog == null) {
            exitDialog = new ExitDialog() {
                @Override
                public void show(final Activity act) {
                    AlertDialogHelper dm = ServiceLocator.findService(AlertDialogHelper.class);
                    // Without a registered AlertDialogHelper nothing is shown, so the back press
                    // has no visible effect.
                    if (dm != null) {
                        dm.logAndShowDialog(act, "", act.getString(StringIds.cancel_text), act.getString(StringIds.confirm_text),
                                act.getString(android.R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming closes the activity.
                                        act.finish();
                                    }
                                }, null);
                    }
                }
            };
        }
        exitDialog.show(act);
    }

    public static void setExitDialog(ExitDialog dialog) {
        exitDialog = dialog;
    }

    public void setFragmentManager(FragmentActivity fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public Request pop() {
        return popCount(1);
    }

    /**
     * Removes up to count entries from the end and returns the last one removed; e.g. history [A,
     * B, C] with count 2 removes C then B and returns B, leaving [A]. A count larger than the
     * history stops once it is empty, and a count of zero or less returns null without removing
     * anything.
     */
    public Request popCount(int count) {
        if (historySize() < 1)
            return null;
        Request request = null;
        for (int n = 0; n < count && historySize() >= 1; n++)
            request = history.remove(historySize() - 1);
        return request;
    }

    public void clearHistory() {
        if (history == null)
            return;
        history.clear();
    }

    public Fragment getRootFragment() {
        FragmentManager manager = fragmentManager.getSupportFragmentManager();
        int key = TextHelper.getKey();
        return manager.findFragmentByTag(TextHelper.transformText(6, key * 5 % key == 0 ? "" : StringCodec.transform("", 88)));
    }

    public BackInterceptor getInterceptor() {
        return interceptor;
    }

    public Request getCurrentRequest() {
        return current;
    }

    public void setInterceptor(BackInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * An interceptor can veto the press, an inactive current screen swallows it, with history the
     * current request goes back one step, and otherwise the exit dialog is shown.
     */
    public void handleBackPress() {
        // Before back, detect if this is allowed
        if (interceptor != null) {
            Boolean backAllowed = interceptor.isBackAllowed();
            // isBackAllowed returns a Boolean, so a null result throws on unboxing here.
            if (!backAllowed) {
                return; // Exit method
            }
        }

        // Now try the default behavior
        if (current != null) {
            if (!current.target.isActive()) {
                return;
            }
            if (historySize() > 0) {
                current.goBack();
                // The exit listener is notified after every step back taken from history, whether
                // or not entries remain.
                if (exitListener != null)
                    exitListener.onBackExhausted();
                return;
            }
        }
        // Also reached when nothing has been committed yet and current is null.
        showExitDialog(fragmentManager);
    }

    public int historySize() {
        return history == null ? 0 : history.size();
    }

    public void showCurrentFragment() {
        if (getCurrentFragment() != null)
            fragmentManager.getSupportFragmentManager().beginTransaction().show(getCurrentFragment())
                    .commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return current != null ? (Fragment) current.target : null;
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public Request createRequest(Class<?> aClass) {
        // The located service must be both a Fragment and a Screen, otherwise the casts throw
        // ClassCastException.
        return new Request((Screen) (Fragment) ServiceLocator.findService(aClass));
    }

    public boolean isCurrentInstanceOf(Class<?> aClass) {
        // Matches subclasses too, since isAssignableFrom is used.
        return current != null && aClass.isAssignableFrom(current.target.getClass());
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        int key = TextHelper.getKey();
        transaction.replace(DrawableIds.PlaceholderDrawable, fragment, TextHelper.transformText(1357, key * 2 % key == 0 ? "" : StringCodec.transform("", 27)))
                .commit();
        // History is emptied, but current keeps pointing at the last committed request.
        clearHistory();
    }
}
