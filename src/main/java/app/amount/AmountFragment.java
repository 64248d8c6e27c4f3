/*
 * Lets the user enter a money amount, shows it with grouping and two decimals, checks it against
 * optional limits and passes it to a presenter. Focus changes swap the field between the
 * unformatted text kept in placeholder and the formatted display, and parseAmount turns the
 * field's text into the amount field. showData loads the limits and the starting amount,
 * onCreateView builds the formatter before showAmount needs it, and onSubmit validates the amount
 * before handing it on and dismissing.
 */
package app.amount;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fnbpa.biz.R;

import app.lifecycle.TextCipher;
import codec.StringCodec;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.events.AmountInputFilter;
import app.presenter.NumberInputPresenter;
import app.ui2.AccessibilityHelper;
import app.lifecycle.ViewUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

public class AmountFragment extends NumberInputFragment {
    /**
     * Last parsed value; null when the field text could not be parsed, and set to 0.0 by
     * isValidAmount in that case.
     */
    public Double amount;
    public DecimalFormat formatter;
    /**
     * Limits read from the map passed to showData; if either is null, validation accepts any
     * amount.
     */
    public Double minAmount;
    public Double maxAmount;

    @Override
    public void onFocusGained() {
        // Swaps the formatted text back to the unformatted text that onFocusLost saved, and puts
        // the cursor at its end, so "1,234.50" becomes "1234.50" for editing.
        if (!amountInput.getText().toString().isEmpty()) {
            if(Integer.parseInt("0") == 0) {
                amountInput.setText(placeholder);
            }
            amountInput.setSelection(placeholder.length());
        }
    }

    @Override
    public void onSubmit() {
        // Parses and reformats first, so validation sees the current field text.
        parseAmount();

        if (isValidAmount()) {
            applyErrorBackground();
            AmountFragment fragment0;
            NumberInputPresenter presenter0;
            if(Integer.parseInt("0") != 0) {
                fragment0 = null;
                presenter0 = null;
            } else {
                presenter0 = this.extras;
                fragment0 = this;
            }
            // Forwards the amount to the presenter only after it passes the range check, then
            // dismisses.
            presenter0.submitAmount(fragment0.amount);

            ViewUtils.dismiss();
        } else {
            refreshError();
        }
    }

    @Override
    public void prepareTitle() {
        title = getString(R.string.shared_titleEnterAmount);
    }

    /**
     * Whole amounts show without decimals: 25.0 becomes "25", while 25.5 becomes "25.50" and
     * 1234.5 becomes "1,234.50". A null or non-positive amount clears placeholder but leaves the
     * field text unchanged.
     */
    public final void showAmount() {
        if (amount == null || amount <= 0) {
            placeholder = "";
        } else {

            Double d1;
            Double d2;
            if(Integer.parseInt("0") != 0) {
                d1 = 1.0;
                d2 = null;
            } else {
                d1 = amount;
                d2 = amount;
            }


            placeholder = (d1 - d2.intValue()) == 0 ? amount.intValue() + "" : formatter.format(amount);
            amountInput.setText(placeholder);
        }
    }

    public final void createFormatter() {
        int seed;
        // Pattern groups by thousands and always shows two decimals; separator symbols come from
        // the default locale.
        formatter = new DecimalFormat("###,###,###,###,##0.00");
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);

        int seed0 = StringCodec.seed();
        // Casts assume the map holds Double values; a missing key leaves that limit null.
        maxAmount = (Double) data.get("max");
        int seed1 = StringCodec.seed();
        Object minAmt = data.get("min");

        if(Integer.parseInt("0") == 0) {
            minAmount = (Double) minAmt;
        }

        // Starting amount comes from the presenter, not from the map.
        this.amount = (Double) this.extras.getAmount();
    }

    public boolean isValidAmount() {
        if (this.amount == null) {
            this.amount = 0.0;
        }

        if (maxAmount == null || minAmount == null) {
            return true;
        }

        // Both bounds are inclusive: with min 10 and max 500, an amount of 500 passes and 500.01
        // fails.
        return !(this.amount > maxAmount || this.amount < minAmount);
    }

    public final String stripFormatting(String val) {
        // Removes only commas, so "1,234.50" parses as 1234.50; other symbols are left in place.
        return val.replaceAll(",", "");
    }

    @Override
    public void onDataReady() {
        InputFilter[] filters0 = new InputFilter[1];
        Class<PreferenceStore> storeClass;
        if(Integer.parseInt("0") != 0) {
            filters0 = null;
            storeClass = null;
        } else {
            storeClass = PreferenceStore.class;
        }

        // Lower bound of the input filter
        PreferenceStore store0 = ServiceLocator.getService(storeClass);
        int seed0 = StringCodec.seed();
        String minKey = seed0 * 5 % seed0 == 0 ? "" : TextCipher.decode(63, "");
        if(Integer.parseInt("0") == 0) {
            minKey = "decimalPlaces";
        }
        // The first value given to AmountInputFilter is read from the "decimalPlaces" preference.
        int min = store0.getInt(minKey);

        // Upper bound of the input filter
        PreferenceStore store1 = null;
        if(Integer.parseInt("0") == 0) {
            store1 = ServiceLocator.getService(PreferenceStore.class);
        }
        int seed1 = StringCodec.seed();
        String maxKey = seed1 * 2 % seed1 == 0 ? "" : TextCipher.decode(61, "");
        if(Integer.parseInt("0") == 0) {
            maxKey = "maxAmountWholeNumberLength";
        }
        // The second value comes from the "maxAmountWholeNumberLength" preference; together they
        // limit what the field accepts as it is typed.
        int max = store1.getInt(maxKey);

        filters0[0] = new AmountInputFilter(min, max, false);

        amountInput.setFilters(filters0);
    }

    public void setupCancelButton(View view) {
        View btn = view.findViewById(R.id.btnCancel);
        if (btn != null) {
            AccessibilityHelper.sendFocusEventDelayed(btn, 1000);
        }
    }

    public final void parseAmount() {
        try {
            String amt;
            if(Integer.parseInt("0") != 0) {
                amt = null;
            } else {
                amt = amountInput.getText().toString();
            }
            // Any failure, such as empty text or letters, clears amount, and the field is then
            // cleared instead of reformatted.
            this.amount = Double.valueOf(stripFormatting(amt));
        } catch (Exception e) {
            this.amount = null;
        }

        amountInput.setText(this.amount == null ? "" : formatter.format(this.amount));
    }

    @Override
    public void onFocusLost() {
        String str;
        if(Integer.parseInt("0") != 0) {
            str = null;
        } else {
            str = amountInput.getText().toString();
        }

        // Saves the unformatted text before parseAmount reformats the field, so onFocusGained can
        // restore it later.
        this.placeholder = stripFormatting(str);
        parseAmount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if(Integer.parseInt("0") != 0) {
            v = null;
        } else {
            // Must run before showAmount, which formats with this formatter.
            createFormatter();
        }

        showAmount();

        boolean accOn = AccessibilityHelper.isAccessibilityEnabled(getContext());

        // With accessibility on, only the input is exposed to the accessibility service and focus
        // moves later to the cancel button; otherwise the input takes focus at once.
        if (accOn) {
            NumberInputFragment fragment0 = null;
            if(Integer.parseInt("0") == 0) {
                this.amountInput.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                fragment0 = this;
            }

            fragment0.amountLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            View tv = null;
            if(Integer.parseInt("0") == 0) {
                tv = v.findViewById(R.id.txtPrefix);
            }

            tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            View host0 = null;
            View.AccessibilityDelegate delegate0;
            if(Integer.parseInt("0") != 0) {
                delegate0 = null;
            } else {
                host0 = this.amountInput;
                // Announces the entered amount as US currency
                delegate0 = new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Reads the field as US currency: "1,234.5" is announced as "$1,234.50",
                        // and text that does not parse is announced as "$0.00".
                        String text = (Integer.parseInt("0") == 0 ? amountInput : null).getText().toString();
                        if (text.length() > 0) {
                            double amount;
                            try {
                                amount = Double.parseDouble(stripFormatting(text));
                            } catch (NumberFormatException e) {
                                amount = 0;
                            }
                            info.setText(NumberFormat.getCurrencyInstance(Locale.US).format(amount));
                        }
                    }
                };
            }

            host0.setAccessibilityDelegate(delegate0);
            setupCancelButton(v);
        } else {
            this.amountInput.requestFocus();
        }

        return v;
    }
}
