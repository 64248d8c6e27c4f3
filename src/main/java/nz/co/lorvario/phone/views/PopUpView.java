/*
 * A full-screen popup that puts a content view and a footer into inner containers and slides and
 * fades itself in from below. While it is shown, it takes over back-press handling from the
 * ConnectionMode router. showWithFooter installs the views, enables the footer buttons, moves
 * accessibility focus to a title and records the router's prior interceptor in previousListener.
 * close disables the buttons, animates the popup out and calls unregister, which hands back
 * handling to that recorded interceptor. contentContainer and footerContainer are only set by
 * onFinishInflate, so showWithFooter needs inflation to have finished.
 */
package nz.co.lorvario.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.crypto.ConnectionMode;

import app.di.ServiceLocator;

import app.ui2.AccessibilityHelper;

import app.http3.ClickTracker;

import footer.FooterStyle;

import nz.co.lorvario.phone.ui.views.FullPageFragment;

public class PopUpView extends LinearLayout implements ConnectionMode.BackInterceptor {
    /**
     * The footer from the latest showWithFooter call, not the logo footer built in
     * onFinishInflate; close disables its buttons and isBackAllowed triggers its click.
     */
    public FooterView footer;
    public LinearLayout footerContainer;
    public LinearLayout contentContainer;

    public PopUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopUpView(Context context) {
        super(context);
    }

    public void showWithFooter(View content, FooterView footer) {
        // Clearing both containers first means each call shows exactly one content view and one
        // footer, replacing whatever an earlier call added.
        contentContainer.removeAllViews();
        footerContainer.removeAllViews();
        contentContainer.addView(content);
        footerContainer.addView(footer);
        setVisibility(VISIBLE);
        animateVisibility(true, null);
        this.footer = footer;
        setFooterButtonsEnabled(this.footer, true);
        // send accessibility focus to the first title that is present
        TextView txtTitle = (TextView) content.findViewById(R.id.txtTitle);
        TextView lblTitle = (TextView) content.findViewById(R.id.lblTitle);
        TextView popupMsgTitle = (TextView) content.findViewById(R.id.popup_msg_title);
        if (txtTitle!= null){
            AccessibilityHelper.sendFocusEventDelayed(txtTitle, 100);
        } else if(lblTitle!= null) {
            AccessibilityHelper.sendFocusEventDelayed(lblTitle, 100);
        } else if(popupMsgTitle!= null) {
            AccessibilityHelper.sendFocusEventDelayed(popupMsgTitle, 100);
        }
        // take over back handling, remembering the previous interceptor
        ConnectionMode router = ServiceLocator.getService(ConnectionMode.class);

        if (router != null) {
            ConnectionMode.BackInterceptor current = router.getInterceptor();
            // Skipping the popup itself matters when showWithFooter runs twice: otherwise the
            // popup would record itself as previous and stay the interceptor after unregister.
            if (current != this) {
                previousListener = current;
            }
            router.setInterceptor(this);
        }
    }

    public void dismiss() {
        close(null);
    }
    /**
     * Same slide-and-fade as animateVisibility, but when hiding, the view goes GONE and onEnd runs
     * as the 250 ms animation starts rather than when it ends; when showing, the listener does
     * nothing.
     */
    public final void animateFade(final Boolean visible, final Runnable onEnd) {
        AnimationSet animation = new AnimationSet(true);
        AlphaAnimation fade = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
        // Y offsets are fractions of the parent's height: showing moves from 1 (a full parent
        // height below) to 0, hiding the reverse, while X stays at 0.
        TranslateAnimation translate = new TranslateAnimation(
          TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
          TranslateAnimation.RELATIVE_TO_PARENT, visible ? 1f : 0f,
          TranslateAnimation.RELATIVE_TO_PARENT, visible ? 0f : 1f
        );

        animation.addAnimation(fade);
        animation.addAnimation(translate);
        // Duration and interpolator are set on the set so both the fade and the slide share them.
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // hides as soon as the animation starts
                if (!visible) {
                    setVisibility(GONE);
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        startAnimation(animation);
    }

    /**
     * hide only animates out through animateFade, so onEnd fires at the animation's start; unlike
     * close it neither disables the footer buttons nor restores the back interceptor.
     */
    public void hide(Runnable onEnd) {
        animateFade(false,onEnd);
    }

    /**
     * A null footer is a no-op, and a footer lacking either button id just has that button
     * skipped.
     */
    public final void setFooterButtonsEnabled(FooterView footer, boolean enabled) {
        if (footer == null) {
            return;
        }
        View primaryButton = footer.findViewById(R.id.modal_btnPrimary);
        View secondaryButton = footer.findViewById(R.id.modal_btnSecondary);
        if (primaryButton != null) primaryButton.setEnabled(enabled);
        if (secondaryButton != null) secondaryButton.setEnabled(enabled);
    }

    /**
     * When hiding, visibility becomes GONE and onEnd runs only after the 250 ms animation ends;
     * when showing, onEnd is ignored and the caller has already made the view visible.
     */
    public final void animateVisibility(final boolean visible, final Runnable onEnd) {
        AnimationSet animation = new AnimationSet(true);
        AlphaAnimation fade = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
        TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, visible ? 1f : 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, visible ? 0f : 1f
        );

        animation.addAnimation(fade);
        animation.addAnimation(translate);
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!visible) {
                    setVisibility(GONE);
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        startAnimation(animation);
    }


    public void close(final Runnable onEnd) {
        // Disabling the buttons first stops the footer being pressed again during the exit
        // animation.
        setFooterButtonsEnabled(this.footer, false);

        animateVisibility(false, onEnd);
        // unregister runs at once, not after the animation, so the previous interceptor already
        // handles back presses while the popup is still animating out.
        unregister();
    }

    /**
     * Set by showWithFooter and passed back to the router by unregister, null included when no
     * interceptor was set before.
     */
    public ConnectionMode.BackInterceptor previousListener;

    public final void unregister() {
        // restore the interceptor that was active before this popup was shown
        ConnectionMode router = ServiceLocator.getService(ConnectionMode.class);

        if (router != null) {
            router.setInterceptor(previousListener);
        }
        // After back handling is restored, a current FullPageFragment is asked to show its notice.
        if(router != null && router.getCurrentFragment() instanceof FullPageFragment){
            ((FullPageFragment) router.getCurrentFragment()).showNotice();
        }
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without attaching and then added, so the popup layout becomes this view's
        // single child, which onLayout positions.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.popup, this, false);
        FooterView footer = (FooterView) root.findViewById(R.id.logofooter);
        contentContainer = (LinearLayout) root.findViewById(R.id.popupContent);
        footerContainer = (LinearLayout) root.findViewById(R.id.popupFoooterContainer);
        // This local footer is the layout's logo footer, styled for popups; it is separate from
        // the footer field.
        footer.setupDefault(FooterStyle.POPUP);
        addView(root);
        // The popup starts hidden until showWithFooter makes it visible.
        setVisibility(GONE);
        // A click listener makes the popup clickable, so taps on its background are handled here
        // instead of falling through to views behind, and each is reported to the tracker.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try{
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    /**
     * Every child is placed at the top-left padding corner at its measured size, ignoring
     * LinearLayout stacking, so children would overlap; onFinishInflate adds just one.
     */
    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            child.layout(paddingLeft, paddingTop,
              paddingLeft + child.getMeasuredWidth(),
              paddingTop + child.getMeasuredHeight());
        }
    }

    /**
     * Returning FALSE blocks the default back action; instead the previous interceptor is restored
     * and the footer's click runs as the popup's response to back.
     */
    @Override
    public Boolean isBackAllowed() {
        unregister();
        footer.triggerFooterClick();
        return Boolean.FALSE;
    }
}
