/*
 * Switches the amount field between raw editing text while focused and formatted display after
 * focus leaves, keeping the raw text on the fragment.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.view.View;

public class AmountFocusListener implements View.OnFocusChangeListener {
	public final TransferAmountFragment outer;

	public AmountFocusListener(TransferAmountFragment outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		//show the unformatted text while this control is focussed
		if(hasFocus) {
			TransferAmountFragment.getAmountInput(outer).setText(TransferAmountFragment.getAmountText(outer));

			// Puts the cursor after the last character so typing continues the amount.
			TransferAmountFragment.getAmountInput(outer).setSelection(TransferAmountFragment.getAmountText(outer).length());
		} else {
			//strip formatting and parse on loss of focus
			TransferAmountFragment.setAmountText(outer, TransferAmountFragment.stripFormattingOf(outer, TransferAmountFragment.getAmountInput(outer).getText().toString()));

			// Runs only after the raw text is saved, because parsing rewrites the field with the
			// grouped, two-decimal format.
			TransferAmountFragment.parseAmountFrom(outer);
		}
	}
}
