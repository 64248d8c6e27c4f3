/*
 * Base full-page screen for entering a number, leaving the title text and the submit, data-ready
 * and focus behaviour to subclasses. onCreateView inflates a shared layout and caches the input,
 * its container and the error bubble. It then builds the title, description and footer, and wires
 * both the footer's Done button and the keyboard Go action to onSubmit. Errors are shown by
 * swapping the container's background between a normal and an error drawable alongside the bubble.
 * The footer's visibility controller is created at the end of view creation, registered in
 * onResume and unregistered in onPause.
 */
package app.amount;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.Map;

import app.presenter.NumberInputPresenter;
import footer.FooterStyle;
import app.banking2.ViewVisibilityState;
import app.banking2.VisibilityState;
import app.http3.ClickTracker;
import app.template.ResourceProvider;
import codec.StringCodec;
import app.lifecycle.ViewUtils;
import app.ui2.AccessibilityHelper;
import app.lifecycle.TextHelper;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;

public abstract class NumberInputFragment extends FullPageFragment {

    public String title;

    public String placeholder;

    public NumberInputPresenter extras;

    public String description;

    public EditText amountInput;

    public String errorText;

    public BubbleMessageView errorBubble;

    public View amountLayout;

    public FooterView footerView;

    public VisibilityState footerController;

    /**
     * Wraps footerView, so it must run after setupFooter has assigned it; onCreateView calls it
     * last for that reason, and a null footerController would make onResume throw.
     */
    public final void ensureFooterController() {
        if (footerController == null) {
            footerController = new ViewVisibilityState(footerView);
        }
    }

    /**
     * Once the page transition ends, asks the system input method service to show the keyboard for
     * amountInput; flag 1 is InputMethodManager.SHOW_IMPLICIT.
     */
    @Override
    public void onFinishTransition() {
        Context activity = getActivity();
        int seed = TextHelper.randomOffset();
        String serviceName = "input_method";
        ((InputMethodManager) activity.getSystemService(serviceName)).showSoftInput(amountInput, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having created footerController through ensureFooterController.
        footerController.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        footerController.unregister();
    }

    public abstract void onSubmit();

    /**
     * Does nothing unless the bubble is showing; then it restores the normal rounded background
     * and hides the bubble without animation, which clears the error state set by refreshError.
     */
    public void applyErrorBackground() {
        if (errorBubble.getShowing()) {
            ResourceProvider resourceProvider = ResourceProvider.getInstance();
            int seed = TextHelper.randomOffset();
            amountLayout.setBackgroundDrawable(resourceProvider.getDrawableResource("linear_layout_rounded_theme"));
            errorBubble.hide();
        }
    }

    /**
     * When the bubble is already visible, it animates out and then back in with the current
     * errorText, so a changed message is noticeable. Otherwise the container gets the error
     * background, the bubble appears, and after 100 ms accessibility focus is sent to it.
     */
    public void refreshError() {
        if (errorBubble.getShowing()) {
            errorBubble.hideAnimated(new Runnable() {
                @Override
                public void run() {
                    errorBubble.showMessage(errorText);
                }
            });
        } else {
            final ResourceProvider resourceProvider = ResourceProvider.getInstance();
            int seed = StringCodec.seed();
            String drawableName = "linear_layout_rounded_theme_error";
            amountLayout.setBackgroundDrawable(resourceProvider.getDrawableResource(drawableName));
            errorBubble.showMessage(errorText);
            AccessibilityHelper.sendFocusEventDelayed(errorBubble, 100);
        }
    }

    /**
     * Reads three keys from the map; a missing key leaves its field null, and a value of another
     * type makes the cast throw.
     */
    @Override
    public void showData(final Map<String, Object> data) {
        int seed = TextHelper.randomOffset();
        description = (String) data.get("description");
        int seed1 = TextHelper.randomOffset();
        errorText = (String) data.get("errorText");
        int seed2 = TextHelper.randomOffset();
        extras = (NumberInputPresenter) data.get("extras");
    }

    public abstract void prepareTitle();

    public abstract void onDataReady();

    public abstract void onFocusLost();

    public abstract void onFocusGained();

    /**
     * Closes the keyboard as a side effect and always returns false.
     */
    @Override
    public boolean isActive() {
        ViewUtils.dismissKeyboard();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_number_input, container, false);

        amountInput = (EditText) view.findViewById(R.id.txtAmount);
        amountLayout = view.findViewById(R.id.layoutAmount);
        errorBubble = (BubbleMessageView) view.findViewById(R.id.numberInputError);

        // Order matters: setupTitle runs prepareTitle before showing title, and onDataReady runs
        // only once the title, description and footer views exist.
        setupTitle(view);
        bindDescription(view);
        setupFooter(view);
        onDataReady();
        attachInputListeners();
        ensureFooterController();

        return view;
    }

    public final void attachInputListeners() {
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusGained();
                } else {
                    onFocusLost();
                }
            }
        });

        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action submits and is consumed; returning false for other actions
                // lets the default editor handling proceed.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onSubmit();
                    return true;
                }
                return false;
            }
        });
    }

    public final void setupFooter(View view) {
        footerView = (FooterView) view.findViewById(R.id.numberInputFooterView);
        footerView.setupSingleButtonNonModal(FooterStyle.DEFAULT, getString(R.string.shared_buttonDone), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // The finally block records navigation even if onSubmit throws.
                try {
                    onSubmit();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    public final void setupTitle(View view) {
        prepareTitle();
        FullPageTitleView fullPageTitle = (FullPageTitleView) view.findViewById(R.id.numberInputTitleView);
        fullPageTitle.setHasBorder(true);
        // The cancel button only closes the keyboard, with the same press and navigation tracking
        // as Done.
        fullPageTitle.showWithCancel(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    ViewUtils.dismissKeyboard();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    /**
     * Shows whatever description holds at this point; a null value leaves the text view empty.
     */
    public final void bindDescription(final View view) {
        ((TextView) view.findViewById(R.id.numberInputDescription)).setText(description);
    }

}
