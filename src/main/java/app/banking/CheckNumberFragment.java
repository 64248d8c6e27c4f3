/*
 * Numeric entry screen for a check number, built on NumberInputFragment's amount field. It caps
 * the input length from a stored preference and takes optional min and max bounds from the shown
 * data. It parses the text on focus loss and on submit, then either passes the text on or shows an
 * error. The parsed number, the bounds and placeholder are shared fields, so parseCheckNumber must
 * run before isInputValid.
 */
package app.banking;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fnbpa.biz.R;

import java.util.Map;

import app.amount.NumberInputFragment;
import app.events.AmountInputFilter;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.strings.StringDecoder;
import app.lifecycle.ViewUtils;

public class CheckNumberFragment extends NumberInputFragment {
    /**
     * Set by showData; -1 means the data had no such bound.
     */
    public int minValue;
    public int maxValue;
    /**
     * Set by parseCheckNumber; 0 when the text is not a valid int.
     */
    public int numericValue;

    @Override
    public void prepareTitle() {
        title = getString(R.string.payments_checkNumberLabelTitle);
    }

    @Override
    public void onDataReady() {
        InputFilter[] filters = new InputFilter[1];
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        int seed = TextHelper.getSeed();
        // The length cap comes from preferences under checkNumberMaxLength. setFilters replaces
        // any filters already on the field.
        filters[0] = new AmountInputFilter(store
                .getInt("checkNumberMaxLength"));
        amountInput.setFilters(filters);
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);
        int seed = TextHelper.getSeed();
        Integer max = (Integer) data.get("max");
        // A missing key gives -1; a value that is not an Integer would fail this cast.
        maxValue = max == null ? -1 : max;
        int minSeed = TextHelper.getSeed();
        Integer min = (Integer) data.get("min");
        minValue = min == null ? -1 : min;
        placeholder = (String) extras.clearResult();
    }

    @Override
    public void onFocusGained() {
        String value = amountInput.getText().toString();
        if (!value.isEmpty()) {
            // Moves the cursor after the last character when the field regains focus.
            amountInput.setSelection(value.length());
        }
    }

    @Override
    public void onFocusLost() {
        parseCheckNumber();
    }

    @Override
    public void onSubmit() {
        // Parsing first makes the check use the current text rather than a value left from an
        // earlier focus change.
        parseCheckNumber();
        if (isInputValid()) {
            applyErrorBackground();
            extras.showMessage(placeholder);
            ViewUtils.showResult();
        } else {
            refreshError();
        }
    }

    public boolean isInputValid() {
        // An empty field passes whatever the bounds. With min 100 and max 999, the input "50"
        // fails, and so does "abc", because it parses to 0.
        if (amountInput.getText().length() == 0)
            return true;
        // Without both bounds any number is accepted.
        return maxValue == -1 || minValue == -1 || (numericValue >= minValue && numericValue <= maxValue);
    }

    public final void parseCheckNumber() {
        placeholder = amountInput.getText().toString();
        try {
            numericValue = Integer.valueOf(placeholder);
        } catch (Exception e) {
            // Any parse failure gives 0, including text outside int range such as 99999999999.
            numericValue = 0;
        }
        // Keeps the cursor at the end of the text after parsing.
        amountInput.setSelection(placeholder.length());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The prefix view from the shared amount layout is hidden on this screen.
        amountLayout.findViewById(R.id.txtPrefix).setVisibility(View.GONE);
        amountInput.setHint(getString(R.string.payments_checkNumberInputHint));
        amountInput.setText(placeholder);
        amountInput.requestFocus();
        amountInput.setId(R.id.SharedInputField);
        return root;
    }

}
