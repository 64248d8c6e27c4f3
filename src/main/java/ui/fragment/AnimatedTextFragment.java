/*
 * Fragment base class that defers Screen updates until its transition ends. showError, setLoading,
 * runOnUi and runDelayed only record text, a hide flag and two callbacks in public fields.
 * onCreateAnimation attaches a listener that runs the stored start action when the animation
 * starts and calls finishTransition when it ends. With no animation id, it instead posts
 * finishTransition for an entering fragment whose view exists. finishTransition applies the text
 * and visibility through textUpdater, calls onFinishTransition, then runs the delayed action.
 * Subclasses tune this by overriding getDefaultText, shouldShowText and onFinishTransition.
 */
package ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.logging.DrawableIds;
import app.logging.Logger;

import strings.LifeCycleTextHelper;

import app.lifecycle.TextHelper;

import app.screen.Screen;

import java.util.Map;

@Deprecated
public abstract class AnimatedTextFragment
        extends Fragment
        implements Screen {

    /**
     * Set by showError or setPendingText and reset to null by textUpdater. When it is null,
     * getDefaultText supplies the text.
     */
    public String pendingText = null;
    /**
     * Three states: null defers to shouldShowText, TRUE hides and FALSE shows. It is reset once
     * the view is found, so it covers one finish only.
     */
    public Boolean forceHidden = null;
    /**
     * Stored by runOnUi and run at every animation start. Nothing clears it, so the same action
     * repeats on later animations until it is replaced.
     */
    public Runnable animationStartAction = null;
    /**
     * Stored by runDelayed and run at the end of every finishTransition. It is also never cleared.
     */
    public Runnable pendingAction = null;

    // Applies the pending text and visibility to the text view once a transition has finished
    public Runnable textUpdater = new Runnable() {
        @Override
        public void run() {
            // Without an activity nothing is applied and pendingText is kept, so the message waits
            // for a later run.
            if (getActivity() == null) return;
            String text = (pendingText != null) ?
                    pendingText :
                    getDefaultText(AnimatedTextFragment.this.getActivity());
            int viewId;
            Activity activity;
            // Integer.parseInt("0") is always 0, so the else branch always runs and the id comes
            // from DrawableIds.ErrorDrawable.
            if (Integer.parseInt("0") != 0) {
                viewId = 1;
                activity = null;
            } else {
                activity = AnimatedTextFragment.this.getActivity();
                viewId = DrawableIds.ErrorDrawable;
            }
            // If no view has that id, visibility and forceHidden are left as they are, but
            // pendingText is still cleared below.
            TextView t = (TextView) activity.findViewById(viewId);
            if (t != null) {
                boolean hide = forceHidden != null ?
                        forceHidden : !shouldShowText();
                // Example: after setLoading(true), one finish hides the view and clears the flag.
                // The next finish without a new setLoading falls back to shouldShowText() and
                // shows the view.
                forceHidden = null;
                if (!hide) {
                    // A null text keeps whatever the view already shows while still making it
                    // visible.
                    if (text != null) {
                        t.setText(text);
                    }
                    t.setVisibility(View.VISIBLE);
                } else {
                    t.setVisibility(View.GONE);
                }
            }
            pendingText = null;
        }
    };

    /**
     * The default null means that, with no pending message, the view keeps its current text.
     */
    public String getDefaultText(FragmentActivity activity) {
        return null;
    }

    public void onFinishTransition() {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void refresh() {

    }

    /**
     * Only one delayed action is held, so a later call replaces the earlier one.
     */
    @Override
    public void runDelayed(Runnable whenFinished) {
        this.pendingAction = whenFinished;
    }

    /**
     * The action does not run now; it is held until onAnimationStart. With animId <= 0 no listener
     * is attached, so it never runs on that path.
     */
    @Override
    public void runOnUi(Runnable action) {
        animationStartAction = action;
    }

    /**
     * null restores the shouldShowText decision, TRUE hides and FALSE shows at the next finish.
     */
    @Override
    public void setLoading(Boolean hideText) {
        forceHidden = hideText;
    }

    /**
     * The message only appears once the transition finishes.
     */
    @Override
    public void showError(String message) {
        pendingText = message;
    }

    @Override
    public void showData(Map<String, Object> params) {
    }

    public boolean shouldShowText() {
        return true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int animId) {
        Animation a;
        // Positive ids load an animation whose listener drives the callbacks. The parseInt check
        // is always 0, so loadAnimation is always called.
        if (animId > 0) {
            FragmentActivity activity = this.getActivity();
            a = Integer.parseInt("0") != 0 ? null : AnimationUtils.loadAnimation(activity, animId);
        } else {
            // no animation to wait for: the transition finishes once the screen is shown
            if (enter && getView() != null)
                getView().post(() -> finishTransitionFor(this));
            // On this path an exiting fragment, or an entering one without a view, never reaches
            // finishTransition.
            return super.onCreateAnimation(transit, enter, animId);
        }
        a.setAnimationListener(new Animation.AnimationListener() {

            // The tag and message go through the text helpers only for Logger.log. The sole state
            // change is the finishTransitionFor call.
            @Override
            public void onAnimationEnd(Animation animation) {
                int offset = TextHelper.randomOffset();
                String tag = offset * 5 % offset == 0
                        ? "" : LifeCycleTextHelper.transformText(57, "");
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 10;
                } else {
                    tag = TextHelper.transformText(tag, 44);
                    step = 13;
                }
                int base;
                int factor;
                int divisor;
                if (step != 0) {
                    base = TextHelper.randomOffset();
                    factor = 5;
                    divisor = base;
                } else {
                    base = 1;
                    divisor = 1;
                    factor = 1;
                }
                String message = base * factor % divisor != 0
                        ? TextHelper.transformText("", 16) : "";
                Logger.log(tag, Integer.parseInt("0") == 0 ? TextHelper.transformText(message, 65) : message);
                finishTransitionFor(AnimatedTextFragment.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                int offset = TextHelper.randomOffset();
                String tag = offset * 5 % offset != 0
                        ? TextHelper.transformText("", 28) : "";
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 9;
                } else {
                    tag = TextHelper.transformText(tag, 1225);
                    step = 14;
                }
                int messageOffset = step != 0 ? TextHelper.randomOffset() : 1;
                Logger.log(tag, TextHelper.transformText(messageOffset * 4 % messageOffset == 0
                        ? "" : LifeCycleTextHelper.transformText(43, ""), 3));
            }

            // After logging, runs the action stored by runOnUi, if there is one.
            @Override
            public void onAnimationStart(Animation animation) {
                int parsed = Integer.parseInt("0");
                int fallback = 1;
                int offset;
                int divisor;
                int key;
                if (parsed != 0) {
                    offset = 1;
                    divisor = 1;
                    key = 1;
                } else {
                    offset = LifeCycleTextHelper.randomOffset();
                    key = 6;
                    divisor = offset;
                }
                String tag = LifeCycleTextHelper.transformText(key, offset * 2 % divisor == 0
                        ? "" : LifeCycleTextHelper.transformText(9, ""));
                int messageKey = Integer.parseInt("0") == 0 ? 31 : fallback;
                int messageOffset = LifeCycleTextHelper.randomOffset();
                Logger.log(tag, LifeCycleTextHelper.transformText(messageKey, messageOffset * 5 % messageOffset != 0
                        ? LifeCycleTextHelper.transformText(121, "") : ""));
                if (animationStartAction != null) {
                    animationStartAction.run();
                }
            }
        });
        return a;
    }

    public final void finishTransition() {
        textUpdater.run();
        // onFinishTransition is skipped only when the fragment is both not visible and being
        // removed. The text update and pendingAction run in either case.
        if (this.isVisible() || !this.isRemoving()) {
            onFinishTransition();
        }
        // Runs after the text is applied, so the action sees the updated view.
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static void finishTransitionFor(AnimatedTextFragment fragment) {
        fragment.finishTransition();
    }

    public static String getPendingText(AnimatedTextFragment fragment) {
        return fragment.pendingText;
    }

    public static Boolean getForceHidden(AnimatedTextFragment fragment) {
        return fragment.forceHidden;
    }

    public static void setForceHidden(AnimatedTextFragment fragment, Boolean hidden) {
        fragment.forceHidden = hidden;
    }

    public static void setPendingText(AnimatedTextFragment fragment, String text) {
        fragment.pendingText = text;
    }
}
