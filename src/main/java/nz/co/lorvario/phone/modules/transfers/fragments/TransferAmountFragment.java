package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Map;

import cipher.StringCipher;
import codec.StringCodec;
import app.format.AmountFormatter;
import footer.FooterStyle;
import app.di.ServiceLocator;
import app.events.AmountInputFilter;
import app.lifecycle.ViewUtils;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;
import app.template.ResourceProvider;
import app.crypto.PreferenceStore;
import app.http3.ClickTracker;
import app.transfer.AmountHolder;
import app.banking2.ViewVisibilityState;
import app.banking2.VisibilityState;

/**
 * Fragment to allow a user to enter a transfer amount
 */
public class TransferAmountFragment extends FullPageFragment {
	/**
	 * Transfer to be presented
	 */
	public AmountHolder transfer;

	/**
	 * Amount entered in {@link #amountInput}
	 */
	public Double amount;

	/**
	 * Unformatted amount text shown while editing
	 */
	public String amountText = "";

	/**
	 * Error message shown when the entered amount is not valid
	 */
	public String errorMessage = "";

	/**
	 * Layout to contain {@link #amountInput}
	 */
	public LinearLayout amountLayout;

	/**
	 * Control used for entering a transfer amount
	 */
	public EditText amountInput;

	/**
	 * Format used to format {@link #amountInput}
	 */
	public DecimalFormat amountFormat;

	/**
	 * Integer digits to allow
	 */
	public int integerDigits;

	/**
	 * Decimal digits to allow
	 */
	public int decimalDigits;

	/**
	 * The footer with a done button
	 */
	public FooterView footer;

	/**
	 * Is the amount display readonly
	 */
	public Boolean readOnly = false;

	/**
	 * View used to display an error
	 */
	public BubbleMessageView errorView;

	/**
	 * Tracks the footer, registered while the view is shown
	 */
	public VisibilityState footerVisibility;

	public static String getAmountText(TransferAmountFragment fragment) {
		return fragment.amountText;
	}

	public static EditText getAmountInput(TransferAmountFragment fragment) {
		return fragment.amountInput;
	}

	public static String getErrorMessage(TransferAmountFragment fragment) {
		return fragment.errorMessage;
	}

	public static void parseAmountFrom(TransferAmountFragment fragment) {
		fragment.parseAmount();
	}

	public static String stripFormattingOf(TransferAmountFragment fragment, String input) {
		return fragment.stripFormatting(input);
	}

	public static void setAmountText(TransferAmountFragment fragment, String amountText) {
		fragment.amountText = amountText;
	}

	public static void submitAmountFrom(TransferAmountFragment fragment) {
		fragment.submitAmount();
	}

	public static BubbleMessageView getErrorView(TransferAmountFragment fragment) {
		return fragment.errorView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showData(Map<String, Object> data) {
		super.showData(data);

		transfer = (AmountHolder)data.get("TransferAmountModelParamName");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.transfer_amount, container, false);

		//format used for the editable amount text
		Format editFormat = new DecimalFormat("0.00");

		amountFormat = new DecimalFormat("#,##0.00");

		amount = transfer.getAmount();
		if(amount == null) {
			amount = transfer.getTemplate().getMinAmount();
		}

		if(amount != null) {
			amountText = (amount - (double)amount.intValue()) == 0 ? (Integer.valueOf(amount.intValue())).toString() : editFormat.format(amount);
		}

		amountLayout = (LinearLayout)view.findViewById(R.id.layoutAmount);

		readOnly = transfer.getTemplate().getMinAmount() != null && transfer.getTemplate().getMinAmount().equals(transfer.getTemplate().getMaxAmount());

		PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);

		integerDigits = store.getInt("maxAmountWholeNumberLength");
		decimalDigits = ServiceLocator.getService(PreferenceStore.class).getInt("decimalPlaces");

		//setup UI
		setupTitle(view);
		setupFooter(view);
		setupLimitLabels(view);

		bindErrorView(view);

		//events
		if(footerVisibility == null) {
			footerVisibility = new ViewVisibilityState(footer);
		}

		return view;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFinishTransition() {
		InputMethodManager keyBoard = (InputMethodManager)this.getActivity().getSystemService("input_method");

		keyBoard.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
	}


	/**
	 * Create and bind all of the controls within the footer
	 *
	 * @param view View to bind to
	 */
	public final void setupFooter(View view) {
		footer = (FooterView)view.findViewById(R.id.fvTransferAmount);

		footer.setupSingleButtonNonModal(FooterStyle.PRIMARY, getString(R.string.shared_buttonDone), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackViewPress(v);

				try {
					submitAmount();
				} finally {
					ClickTracker.trackNavigation();
				}
			}
		});
	}

	/**
	 * One-off method used to ensure correct placement and visibility of all limit labels
	 *
	 * @param view View to bind to
	 */
	public final void setupLimitLabels(View view) {
		TextView minTitle = (TextView)view.findViewById(R.id.lblMinTitle);
		TextView minValue = (TextView)view.findViewById(R.id.lblMinValue);
		TextView maxTitle = (TextView)view.findViewById(R.id.lblMaxTitle);
		TextView maxValue = (TextView)view.findViewById(R.id.lblMaxValue);
		TextView increTitle = (TextView)view.findViewById(R.id.lblIncrementTitle);
		TextView increValue = (TextView)view.findViewById(R.id.lblIncrementValue);
		amountInput = (EditText)view.findViewById(R.id.txtAmount);
		Format amountFormat = AmountFormatter.getFormat();

		if(transfer.getTemplate().getMinAmount() != null && transfer.getTemplate().getMinAmount() > 0) {
			String amount = amountFormat.format(transfer.getTemplate().getMinAmount());

			minTitle.setVisibility(View.VISIBLE);

			minValue.setVisibility(View.VISIBLE);

			minTitle.setText((new StringBuilder()).append(getString(R.string.transfers_amountLabelRangeMin)).append(" ").toString());
			minValue.setText(amount);
		} else {
			minTitle.setVisibility(View.GONE);
			minValue.setVisibility(View.GONE);
		}

		if(transfer.getTemplate().getMaxAmount() != null && transfer.getTemplate().getMaxAmount() > 0) {
			String amount = amountFormat.format(transfer.getTemplate().getMaxAmount());

			maxTitle.setVisibility(View.VISIBLE);
			maxValue.setVisibility(View.VISIBLE);

			maxTitle.setText((new StringBuilder()).append(getString(R.string.transfers_amountLabelRangeMax)).append(" ").toString());
			maxValue.setText(amount);
		} else {
			maxTitle.setVisibility(View.GONE);
			maxValue.setVisibility(View.GONE);
		}

		if(!readOnly && !(transfer.getTemplate().getStepAmount() == null || transfer.getTemplate().getStepAmount() < 0.01)) {
			increTitle.setVisibility(View.VISIBLE);

			increValue.setVisibility(View.VISIBLE);

			increTitle.setText(getString(R.string.transfers_amountLabelIncrement));
			increValue.setText(amountFormat.format(transfer.getTemplate().getStepAmount()));
		} else {
			increTitle.setVisibility(View.GONE);
			increValue.setVisibility(View.GONE);
		}

		updateAmountText();

		//listen for enter being pressed
		amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == 2) {
					submitAmount();

					return true;
				}

				return false;
			}
		});

		//when control receives and looses focus
		amountInput.setOnFocusChangeListener(new AmountFocusListener(this));

		//set control filter with number of digits available
		amountInput.setFilters(new InputFilter[] { (new AmountInputFilter(decimalDigits, integerDigits, false)) });

		//enable/disable input
		amountInput.setEnabled(!readOnly);

		//gain focus
		amountInput.requestFocus();
	}


	/**
	 * Create title and assign values
	 *
	 * @param view View to put the elements on
	 */
	public final void setupTitle(View view) {
		FullPageTitleView title = (FullPageTitleView)view.findViewById(R.id.transfer_amount_title);

		title.setHasBorder(true);
		title.showDismissable(getString(R.string.shared_titleEnterAmount));
	}


	/**
	 * Remove formatting from amount
	 *
	 * @param input Formatted text
	 * @return Strippped amount
	 */
	public final String stripFormatting(String input) {
		return input.replaceAll(",", "");
	}


	/**
	 * Submit the fully parsed amount
	 */
	public final void submitAmount() {
		Double minAmount = transfer.getTemplate().getMinAmount();
		boolean success = true;

		//get amount for the string entered and store string version
		parseAmount();

		//check minimum amount
		if(minAmount == null || minAmount == 0) {
			minAmount = 0.01;
		}

		if(amount == null) {
			amount = 0.0;
		}

		if(success && amount < minAmount) {
			errorMessage = getString(R.string.transfers_amountErrorBelowMinimum);

			success = false;
		}

		//check maximum amount
		if(success && transfer.getTemplate().getMaxAmount() != null && transfer.getTemplate().getMaxAmount() > 0) {
			if (amount > transfer.getTemplate().getMaxAmount()) {
				success = false;

				errorMessage = getString(R.string.transfers_amountErrorAboveMaximum);
			}
		}

		//check multiple amount, allowing for floating point error
		if(success && transfer.getTemplate().getStepAmount() != null && transfer.getTemplate().getStepAmount() > 0) {
			if(Math.abs(Math.IEEEremainder(amount * 100, transfer.getTemplate().getStepAmount() * 100)) > 1e-6) {
				success = false;

				errorMessage = getString(R.string.transfers_amountErrorNotMultiple);
			}
		}

		boolean error = errorView.getShowing();

		//update UI
		if(!success) {
			if(error) {
				errorView.hideAnimated(new Runnable() {
					@Override
					public void run() {
						errorView.showMessage(errorMessage);
					}
				});
			} else {
				amountLayout.setBackgroundDrawable(ResourceProvider.getInstance().getDrawableResource("drawable/linear_layout_rounded_theme_error"));
				errorView.showMessage(errorMessage);
			}
		} else {
			if(error) {
				amountLayout.setBackgroundDrawable(ResourceProvider.getInstance().getDrawableResource("drawable/linear_layout_rounded_theme"));
				errorView.hide();
			}

			transfer.setAmount(amount);

			ViewUtils.refresh();
		}
	}


	/**
	 * Update display text without changing the underlying value
	 */
	public final void updateAmountText() {
		amountInput.setText((amount != null) ? amountFormat.format(amount) : "");
	}


	/**
	 * Parse the amount string, stripping away any formatting and update {@link #amountInput}
	 */
	public final void parseAmount() {
		try {
			String inputStr = amountInput.getText().toString();

			amount = Double.valueOf(stripFormatting(inputStr));
		} catch(Exception e) {
			amount = null;
		}

		updateAmountText();
	}


	/**
	 * Bind error view to pre-posistioned view
	 *
	 * @param view Parent view
	 */
	public final void bindErrorView(View view) {
		errorView = (BubbleMessageView)view.findViewById(R.id.bmError);
	}


	/**
	 * Refresh the view
	 */
	@Override
	public boolean isActive() {
		ViewUtils.refresh();

		return false;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();

		footerVisibility.register();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();

		footerVisibility.unregister();
	}
}
