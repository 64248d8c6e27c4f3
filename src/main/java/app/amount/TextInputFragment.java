/*
 * Shows a full-page screen for entering one piece of text under a length cap, with a
 * remaining-characters counter, validation and an inline error bubble. showData fills the hint,
 * title, description, maxLength, callback and initial value from a map, and onCreateView reads
 * those fields while wiring the layout, so showData has to run first. Submitting through the Done
 * button or the keyboard's Go action validates the text: valid text clears error styling, goes to
 * the callback and closes the screen, and invalid text shows the error bubble.
 */
package app.amount;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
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

import app.cheque.HolidayPresenter;
import app.banking2.VisibilityState;
import app.banking2.ViewVisibilityState;
import app.di.ServiceLocator;
import encoding.TextMask;
import app.events.AnswerValidator;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.lifecycle.ViewUtils;
import app.template.ResourceProvider;
import rules.InputRules;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class TextInputFragment extends FullPageFragment {
    /**
     * Character cap used both by the LengthFilter in applyMaxLength and by the counter; showData
     * sets it to 50 when the map has no maxLength.
     */
    public int maxLength;

    public View inputFrame;
    public BubbleMessageView errorBubble;
    public EditText inputField;
    public TextView counterValue;

    public FooterView footerView;
    public VisibilityState visibilityState;
    public String initialValue;
    public String errorMessage;
    public String hint;

    public String title;
    public String description;
    /**
     * Supplies the starting text through getValue and receives the submitted text through
     * onValueEntered; showData dereferences it, so a map without a callback throws.
     */
    public HolidayPresenter callback;
    public View counterContainer;
    public AnswerValidator validator;

    // Static accessors for the fragment's state
    public static View getCounterContainer(TextInputFragment fragment) {
        return fragment.counterContainer;
    }

    public static BubbleMessageView getErrorBubble(TextInputFragment fragment) {
        return fragment.errorBubble;
    }

    public static int getMaxLength(TextInputFragment fragment) {
        return fragment.maxLength;
    }

    public static EditText getInputField(TextInputFragment fragment) {
        return fragment.inputField;
    }

    public static TextView getCounterValue(TextInputFragment fragment) {
        return fragment.counterValue;
    }

    /**
     * Static route into submit, which validates the current text and either delivers it or shows
     * the error.
     */
    public static void performSubmit(TextInputFragment fragment) {
        fragment.submit();
    }

    public static String getErrorMessage(TextInputFragment fragment) {
        return fragment.errorMessage;
    }

    public final void setupFooter(View view) {
        View footer = view.findViewById(R.id.SharedInputFooter);
        // Integer.parseInt("0") always returns 0, so this and every similar test in the class
        // takes the branch that uses the real object, never the null one.
        if (Integer.parseInt("0") == 0) {
            footerView = (FooterView) footer;
        }
        footerView.setupSingleButtonNonModal(
                FooterStyle.PRIMARY,
                Integer.parseInt("0") == 0 ? getString(R.string.shared_buttonDone) : null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            if (Integer.parseInt("0") == 0) {
                                submit();
                            }
                        } finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                }
        );
    }

    /**
     * Replaces any filters on the field with one LengthFilter, so inputField from setupInputField
     * and maxLength from showData must already be set.
     */
    public final void applyMaxLength() {
        InputFilter[] filters = new InputFilter[1];
        if (Integer.parseInt("0") != 0) {
            filters = null;
        } else {
            filters[0] = new InputFilter.LengthFilter(maxLength);
        }
        inputField.setFilters(filters);
    }

    /**
     * Checks the field's current text against InputRules.NOTE_RULE using the validator fetched in
     * onCreateView; what counts as valid, including empty text, is up to that validator.
     */
    public final boolean isInputValid() {
        return validator.isValid((Integer.parseInt("0") != 0 ? null : inputField.getText()).toString(), InputRules.NOTE_RULE);
    }

    public final void setupTitle(View view) {
        View titleContainer = view.findViewById(R.id.SharedInputTitle);
        FullPageTitleView titleView;
        if (Integer.parseInt("0") != 0) {
            titleView = null;
        } else {
            titleView = (FullPageTitleView) titleContainer;
            titleView.setHasBorder(true);
        }
        // The cancel action closes the screen and records navigation on both the normal and the
        // exception path, rethrowing any failure.
        titleView.showWithCancel(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    ViewUtils.closeScreen();
                    if (Integer.parseInt("0") == 0) {
                        ClickTracker.trackNavigation();
                    }
                } catch (Throwable e) {
                    ClickTracker.trackNavigation();
                    throw e;
                }
            }
        });
    }

    /**
     * Error styling is cleared before the callback runs, and the screen closes only after the
     * callback has the text, so an exception from the callback leaves the screen open.
     */
    public final void submit() {
        if (isInputValid()) {
            updateInputFrame();
            (Integer.parseInt("0") != 0 ? null : callback).onValueEntered(inputField.getText().toString());
            ViewUtils.closeScreen();
        } else {
            showError();
        }
    }

    public final void updateInputFrame() {
        // Only acts when the error bubble is visible: restores the normal rounded background on
        // the input frame and hides the bubble.
        if (errorBubble.getShowing()) {
            ResourceProvider resources;
            int offset;
            if (Integer.parseInt("0") != 0) {
                offset = 1;
                resources = null;
            } else {
                resources = ResourceProvider.getInstance();
                offset = TextMask.randomOffset();
            }
            String drawableName = offset * 4 % offset == 0 ? "" : TextHelper.transformText(38, "");
            inputFrame.setBackgroundDrawable(resources.getDrawableResource("linear_layout_rounded_theme"));
            errorBubble.hide();
        }
    }

    /**
     * Closes the screen on every call and reports false.
     */
    @Override
    public boolean isActive() {
        ViewUtils.closeScreen();
        return false;
    }

    public final void setupListeners() {


        inputField.setOnFocusChangeListener(Integer.parseInt("0") != 0 ? null : new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                counterContainer.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });


        inputField.setOnEditorActionListener(Integer.parseInt("0") != 0 ? null : new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Go key submits and consumes the event; other actions return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submit();
                    return true;
                }
                return false;
            }
        });

        // Keeps counterValue equal to maxLength minus the current text length after each edit.
        inputField.addTextChangedListener(new CounterWatcher(this));
    }

    public final void createPresenter() {
        // Only built when none exists yet, so a later onCreateView keeps the first instance; it
        // wraps footerView, so setupFooter has to run before this.
        if (visibilityState == null) {
            visibilityState = new ViewVisibilityState(footerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the register in onResume; both rely on createPresenter having run in
        // onCreateView.
        visibilityState.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        visibilityState.register();
    }

    @Override
    public void onFinishTransition() {
        Context activity = getActivity();
        int key = Integer.parseInt("0") != 0 ? 1 : 0x1EF;
        int offset = TextHelper.randomOffset();
        String serviceName = "input_method";
        InputMethodManager imm = Integer.parseInt("0") != 0 ? null : (InputMethodManager) activity.getSystemService(serviceName);
        // After the screen transition ends, asks the input method to show the keyboard for the
        // field; SHOW_IMPLICIT marks the request as not explicitly made by the user.
        imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void showError() {

        // When the bubble is already up, it is hidden with animation and the message shown again
        // from the completion callback, so a repeated failure is visibly replayed.
        if (errorBubble.getShowing()) {

            errorBubble.hideAnimated(new Runnable() {
                @Override
                public void run() {
                    errorBubble.showMessage(errorMessage);
                }
            });
        } else {

            ResourceProvider resources;
            int key;
            if (Integer.parseInt("0") != 0) {
                key = 0;
                resources = null;
            } else {
                resources = ResourceProvider.getInstance();
                key = 35;
            }
            int offset = TextHelper.randomOffset();
            String drawableName = "linear_layout_rounded_theme_error";
            // First error: switch the frame to the error background before showing the bubble;
            // updateInputFrame switches it back.
            if (Integer.parseInt("0") == 0) {
                inputFrame.setBackgroundDrawable(resources.getDrawableResource(drawableName));
            }
            errorBubble.showMessage(errorMessage);
        }
    }

    public final void setupInputField(View view) {
        View field = view.findViewById(R.id.SharedInputField);
        if (Integer.parseInt("0") == 0) {
            inputField = (EditText) field;
        }

        inputField.setHint(hint);

        if (initialValue != null && !initialValue.equals("")) {
            inputField.setText(initialValue);
        }
        // Focus is requested before setupListeners adds the focus listener, so this call does not
        // change the counter container's visibility.
        inputField.requestFocus();


        TextView text = view.findViewById(R.id.SharedCharacterCounterText);
        text.setText(getString(R.string.shared_noteLabelRemainingCharactersSuffix));


        counterValue = view.findViewById(R.id.SharedCharacterCounterValue);

        // Starting count is maxLength minus the initial text length, e.g. 50 - 12 = 38;
        // initialValue is not null here because showData turns a null value into an empty string.
        counterValue.setText(String.valueOf(maxLength - (Integer.parseInt("0") != 0 ? 1 : initialValue.length())));
    }

    @Override
    public void showData(Map<String, Object> data) {
        // Each entry is read by key and cast; a value of another type throws ClassCastException,
        // and a missing hint, title or description leaves that field null.
        int hintOffset = TextHelper.randomOffset();
        hint = (String) data.get("hint");
        int titleOffset = TextHelper.randomOffset();
        title = (String) data.get("title");
        int descriptionOffset = TextHelper.randomOffset();
        description = (String) data.get("description");
        int lengthOffset = TextHelper.randomOffset();
        Integer length = (Integer) data.get("maxLength");
        maxLength = length == null ? 50 : length.intValue();
        int callbackOffset = TextHelper.randomOffset();
        Object target = data.get("callback");
        if (Integer.parseInt("0") == 0) {
            callback = (HolidayPresenter) target;
        }
        // getValue is called twice; a null result becomes an empty string so setupInputField can
        // take its length.
        initialValue = callback.getValue() == null ? "" : (String) callback.getValue();
    }

    public final void setupDescription(View view) {
        TextView desc = view.findViewById(R.id.SharedDescription);
        desc.setText(description);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.common_text_input, container, false);

        inputFrame = Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.SharedInputFrame);
        counterContainer = Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.SharedCharacterCounterContainer);
        errorBubble = Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.SharedInputError);
        validator = (Integer.parseInt("0") != 0 ? null : ServiceLocator.getService(AnswerValidator.class));

        errorMessage = getString((Integer.parseInt("0") != 0 ? 1 : R.string.shared_labelInvalidCharactersError));

        // Order matters: setupInputField must precede applyMaxLength and setupListeners, which use
        // inputField, and setupFooter must precede createPresenter, which wraps footerView.
        setupTitle(view);
        setupInputField(view);
        setupDescription(view);
        setupFooter(view);

        applyMaxLength();
        setupListeners();
        createPresenter();

        return view;
    }


}
