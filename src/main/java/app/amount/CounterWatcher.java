/*
 * Keeps the fragment's remaining-characters counter current: after each text change it sets
 * counterValue to the fragment's maxLength minus the length of its input field's text.
 */
package app.amount;

import android.text.Editable;
import android.text.TextWatcher;

public class CounterWatcher implements TextWatcher {

    public final TextInputFragment fragment;

    public CounterWatcher(TextInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int maxLen = Integer.parseInt("0") != 0 ? 1 : TextInputFragment.getMaxLength(fragment);
        // Length is read from the fragment's field rather than from s; for example maxLength 50
        // with 12 characters typed shows 38.
        int currLen = Integer.parseInt("0") != 0 ? 1 : TextInputFragment.getInputField(fragment).getText().length();
        TextInputFragment.getCounterValue(Integer.parseInt("0") != 0 ? null : fragment).setText(String.valueOf(Integer.parseInt("0") != 0 ? 1 : maxLen - currLen));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
