/*
 * Runs a full-page screen for entering a deposit amount into a DepositRecord that showData hands
 * in. onCreateView inflates the layout, wires up the footer, title, error bubble and input filter,
 * then fills the field from the record. Focus changes switch the field between the formatted
 * display and the raw comma-free text kept in amountText. Done or the keyboard Go action calls
 * submit, which checks the amount against a minimum and maximum read from PreferenceStore and
 * shows or hides the error bubble. Only on success does it write the amount back to the record and
 * navigate back.
 */
package amount;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import footer.FooterStyle;
import app.deposit.DepositRecord;
import app.events.AmountInputFilter;
import app.lifecycle.TextHelper;
import app.crypto.PreferenceReader;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;
import app.template.ResourceProvider;
import app.lifecycle.ViewUtils;
import app.http3.ClickTracker;
import app.banking2.ViewVisibilityState;
import app.banking2.VisibilityState;
import app.ui2.AccessibilityHelper;
import app.strings.StringDecoder;

public class AmountFragment extends FullPageFragment {
    public EditText amountInput;
    public LinearLayout amountLayout;
    public DepositRecord amountModel;
    public BubbleMessageView amountErrorView;
    public VisibilityState amountPresenter;
    public DecimalFormat amountFormat;
    /**
     * Last value parsed by formatAmount or loaded by loadAmount; it is 0.0 when the field was
     * empty or could not be parsed.
     */
    public Double amountValue;
    public FooterView footerView;
    public FullPageTitleView titleView;
    /**
     * The field's raw text without commas; restoreRawAmount puts it back when the field regains
     * focus.
     */
    public String amountText;
    public TextView prefixView;
    /**
     * Set only when validation fails, and read later by ErrorDisplayTask, so it keeps the last
     * failure's text.
     */
    public String errorMessage = "";

    @Override
    public void onFinishTransition() {
        int offset = TextHelper.randomOffset();
        String serviceName = offset * 2 % offset == 0 ? "d`\u007feeM~qa~x|" : TextHelper.decodeText("ZSWrf_=7", 35);
        // The service name comes from decodeText; the returned manager is then asked to show the
        // keyboard for amountInput once the transition ends.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(TextHelper.decodeText(serviceName, -83));
        imm.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean isActive() {
        // Any call here navigates back, and the method always reports false.
        ViewUtils.goBack();
        return false;
    }

    @Override
    public void showData(Map<String, Object> data) {
        // Stores the record that loadAmount and submit read and write. This must happen before
        // onCreateView, or loadAmount dereferences a null amountModel.
        int offset = StringDecoder.randomOffset();
        amountModel = (DepositRecord) data.get(StringDecoder.transformText(6, offset * 5 % offset != 0 ? StringDecoder.transformText(99, "%  #}}y{.v(w{ak4abblnon<adenn:7:g6?d1m>") : "Gdkf\u007fex^kcurf|fXys}uJzn|sQalg"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.deposit_amount_layout, container, false);
        int formatOffset = StringDecoder.randomOffset();
        // amountFormat must exist before loadAmount and the focus listener use it.
        amountFormat = new DecimalFormat(StringDecoder.transformText(5, formatOffset * 3 % formatOffset == 0 ? "&%$$*)( .-,<210865'6)*" : TextHelper.decodeText("=o? !#*r8#u (7/..,2b7g7)d1aihh==9ji'", 13)));
        amountInput = (EditText) content.findViewById(R.id.txtAmount);
        amountLayout = (LinearLayout) content.findViewById(R.id.layoutAmount);
        prefixView = (TextView) content.findViewById(R.id.txtPrefix);
        // The order matters: footerView must be bound before ViewVisibilityState wraps it, and
        // titleView before setupCancelButton searches it.
        bindFooter(content);
        bindTitle(content);
        bindAmountError(content);
        installAmountFilters();
        amountPresenter = new ViewVisibilityState(footerView);
        loadAmount();
        // With accessibility on, only the input is exposed to the screen reader, and focus is
        // steered to the cancel button instead of the field.
        if(AccessibilityHelper.isAccessibilityEnabled(getContext()))
        {
            amountInput.setImportantForAccessibility(EditText.IMPORTANT_FOR_ACCESSIBILITY_YES);
            amountLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            prefixView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            setupCancelButton();
        }
        else
        {
            amountInput.requestFocus();
        }

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus shows the formatted amount; gaining it brings back the raw text so
                // editing starts from plain digits.
                if (!hasFocus){
                    formatAmount();
                }else{
                    restoreRawAmount();
                }
            }
        });

        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submit(textView);
                    return true;
                }
                return false;
            }
        });
        amountInput.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
            {
                super.onInitializeAccessibilityNodeInfo(host,info);
                String value = amountInput.getText().toString();
                // Announces the amount as US currency; for example "1,234.5" is read as
                // "$1,234.50", and unparseable text is read as "$0.00".
                if(value.length() > 0)
                {
                    double amount;
                    try {
                        amount = Double.parseDouble(stripCommas(value));
                    } catch(NumberFormatException e) {
                        amount = 0;
                    }
                    info.setText(NumberFormat.getCurrencyInstance(Locale.US).format(amount));
                }
            }
        });
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the presenter is registered only while the
        // fragment is resumed.
        amountPresenter.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        amountPresenter.unregister();
    }
    public final void formatAmount() {
        amountText = stripCommas(amountInput.getText().toString());
        // For empty text the field is left empty instead of being filled with a formatted zero.
        if(amountText.isEmpty()){
            amountValue = 0.0;
        }else{
        try{
        amountValue = Double.parseDouble(amountText);
        }catch(NumberFormatException n){
        // After a parse failure amountText is cleared, so a later restoreRawAmount empties the
        // field rather than restoring bad input.
        amountValue = 0.0;
        amountText = "";
        }
        amountInput.setText(amountFormat.format(amountValue));
        }
    }
    public final void loadAmount() {
        // Zero or negative record amounts leave the field untouched and amountText empty.
        if (amountModel.getAmount() > 0) {
            amountValue = amountModel.getAmount();
            String formatedValue = amountFormat.format(amountValue);
            // Whole amounts are shown without decimals; for example 250.0 becomes "250", while
            // fractional ones go through amountFormat.
            if(amountValue - amountValue.intValue() == 0){
                StringBuilder amountTextBuilder = new StringBuilder();
                amountTextBuilder.append("");
                amountTextBuilder.append(amountValue.intValue());
                amountText = amountTextBuilder.toString();
            }else{
                amountText = formatedValue;
            }

            amountInput.setText(amountText);
        } else {
            amountText = "";
        }
    }

    public final void restoreRawAmount(){
        // An empty field stays empty; otherwise the raw text comes back with the cursor placed at
        // its end.
        if (!amountInput.getText().toString().isEmpty()){
            amountInput.setText(amountText);
            amountInput.setSelection(amountText.length());
        }
    }

    public final String stripCommas(String value) {
        // replaceAll takes a regular expression, but a lone comma matches only literal commas.
        return value.replaceAll(",", "");
    }
    public void installAmountFilters() {
        int firstOffset;
        int secondOffset;
        // setFilters replaces every filter set on the field, so this single AmountInputFilter is
        // the only one active. It is built from two integers read from PreferenceReader under keys
        // produced by transformText.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new AmountInputFilter(
                ServiceLocator.getService(PreferenceReader.class).getInt(StringDecoder.transformText(6, (firstOffset = StringDecoder.randomOffset()) * 2 % firstOffset != 0 ? StringDecoder.transformText(37, "415&;;%>8?!(!") : "bbk`gj`]bnsta")),
                ServiceLocator.getService(PreferenceReader.class).getInt(StringDecoder.transformText(10, (secondOffset = StringDecoder.randomOffset()) * 4 % secondOffset != 0 ? StringDecoder.transformText(59, "*..**vvz") : "gjtLc`e\u007ffD|zzrVlwyyoRznfvk")),
                false);
        amountInput.setFilters(filters);
    }
    public void bindFooter(View content) {
        footerView = (FooterView) content.findViewById(R.id.deposit_amount_footer);
        footerView.setupSingleButtonNonModal(FooterStyle.PRIMARY, getString(R.string.shared_buttonDone), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trackNavigation sits in finally, so it runs even when submit throws; submit gets
                // the root view, and its argument is not used.
                ClickTracker.trackViewPress(view);
                try{
                    submit(content);
                }finally{
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    public final void bindTitle(View content) {
        titleView = (FullPageTitleView) content.findViewById(R.id.deposit_amount_selector_title);
        titleView.setHasBorder(true);
        titleView.showDismissable(getString(R.string.shared_titleEnterAmount));
    }

    public final void bindAmountError(View content) {
        amountErrorView = (BubbleMessageView) content.findViewById(R.id.bmAmountError);
    }

    public final void submit(View view) {
        // A failed validation leaves the record unchanged and the screen open.
        if (!validateAmount()) {
            return;
        }
        String test = amountInput.getText().toString();
        test = stripCommas(test);
        test = test.trim();
        // Blank text after trimming leaves the record's previous amount in place.
        if (!test.equals("")) {
            amountModel.setAmount(Double.parseDouble(test));
        }
        ViewUtils.goBack();
    }

    public final boolean validateAmount() {
        double amount;

        try {
            // Empty or non-numeric text makes valueOf throw, so it is treated as 0.0 and the field
            // is reset to the formatted zero.
            amount = Double.valueOf(stripCommas(amountInput.getText().toString()));
        } catch (Exception e) {
            amount = 0.0;
            amountInput.setText(amountFormat.format(0.0));
        }

        PreferenceStore preferenceStore = ServiceLocator.getService(PreferenceStore.class);

        int maxKeyOffset = StringDecoder.randomOffset();
        // The bounds are stored as text under keys produced by transformText and parsed with
        // Double.valueOf.
        String maxAmountPreference = preferenceStore.decrypt(StringDecoder.transformText(4, maxKeyOffset * 2 % maxKeyOffset == 0 ? "id~CmyexeyOb\u007fd|g" : StringDecoder.transformText(92, "\ud861\udf01")));
        double masAmount = Double.valueOf(maxAmountPreference);

        int minKeyOffset = StringDecoder.randomOffset();
        String minAmountPreference = preferenceStore.decrypt(StringDecoder.transformText(6, minKeyOffset * 2 % minKeyOffset != 0 ? StringDecoder.transformText(75, "-((zu1hggn7ec>cchk<di#t!yq#u%r*/y~w}\u007fgi") : "knfMo{c~g{Q|}fza"));
        double minAmount = Double.valueOf(minAmountPreference);
        boolean isValidAmount = true;
        // Both bounds are inclusive; for example, with a minimum of 1 and a maximum of 5000, an
        // entry of 5000 passes and 5000.01 fails.
        if(amount > masAmount || amount < minAmount){
            errorMessage = getString(R.string.deposit_amountInvalidAmountError);
            isValidAmount = false;
        }

        boolean isErrorShowing = amountErrorView.getShowing();

        if (!isValidAmount) {
            // If the bubble is already up, it is hidden with an animation and ErrorDisplayTask
            // shows it again with the current message. Otherwise the layout gets the error
            // background and the bubble appears.
            if (isErrorShowing) {
                amountErrorView.hideAnimated(new ErrorDisplayTask());
            } else {
                ResourceProvider resources = ResourceProvider.getInstance();
                int errorOffset = StringDecoder.randomOffset();
                amountLayout.setBackgroundDrawable(resources.getDrawableResource(StringDecoder.transformText((1482 / 226), errorOffset * 2 % errorOffset != 0 ? StringDecoder.transformText(16, "]IWjpoX{VQS&") : "jnflkySaov\u007fdfLfzcy||~Dhu{re^gqvjt")));
                amountErrorView.showMessage(errorMessage);
            }
        } else if (isErrorShowing) {
                ResourceProvider resources = ResourceProvider.getInstance();
                int defaultOffset = StringDecoder.randomOffset();
                amountLayout.setBackgroundDrawable(resources.getDrawableResource(StringDecoder.transformText((1011 / 221), defaultOffset * 3 % defaultOffset == 0 ? "hlhbi{UgmtazdN`|a{rr|Fnsyp{" : StringDecoder.transformText(98, "*7055}gf&$/,\"'?\"&|q&"))));
            amountErrorView.hide();
        }
        return isValidAmount;
    }

    /**
     * Passed to hideAnimated; it shows errorMessage again and then sends accessibility focus to
     * the bubble, with a delay argument of 100.
     */
    public class ErrorDisplayTask implements Runnable {
        @Override
        public void run() {
            amountErrorView.showMessage(errorMessage);
            AccessibilityHelper.sendFocusEventDelayed(amountErrorView, 100);
        }
    }

    public void setupCancelButton(){
        View txtCancel = titleView.findViewById(R.id.btnCancel);
        // The layout may have no btnCancel, so focus is sent only when the button is found.
        if(txtCancel != null)
        {
            AccessibilityHelper.sendFocusEventDelayed(txtCancel,100);
        }
    }
}
