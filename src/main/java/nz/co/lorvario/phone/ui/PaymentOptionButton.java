package nz.co.lorvario.phone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fnbpa.biz.R;

import androidx.core.content.ContextCompat;

public class PaymentOptionButton extends LinearLayout {

	public Context context;
	public TextView label;
	public TextView amount;

	/**
	 * 
	 * Instantiates a new payment option button with the specified context and
	 * attributes
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public PaymentOptionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.payment_option_button,
				this);

		label = (TextView) findViewById(R.id.payOptionBtnLabel);
		amount = (TextView) findViewById(R.id.payOptionBtnAmount);
		setBackgroundResource(R.drawable.footer_secondary_button_background_default);
	}

	/**
	 * Switches the button to the primary background and applies the primary
	 * font colors to the label and amount.
	 */
	public void updateTextColors() {
		setBackgroundResource(R.drawable.footer_primary_button_background_default);
		label.setTextColor(ContextCompat
				.getColorStateList(context,
						R.color.footer_primary_font_color_selector));
		amount.setTextColor(ContextCompat
				.getColorStateList(context,
						R.color.footer_primary_font_color_selector));
	}

	/**
	 * Sets the label and amount text fields.
	 * 
	 * @param labelText
	 *            the label text
	 * @param amountText
	 *            the amount text
	 */
	public void setLabelAndAmount(final String labelText,
			final String amountText) {
		label.setText(labelText);
		amount.setText(amountText);

		if (amountText.length() >= 11) {
			TextViewCompat.setTextAppearance(amount,
					R.style.font_pay_option_shrinked_amount);
		}
	}

}
