/*
 * Builds the rows of a list of bills to pay. Header rows show a due date and the days remaining,
 * and bill rows show the balance plus buttons to pay the amount due, the minimum or another
 * amount. The rows themselves are not clickable. Instead, each button carries an
 * OptionClickListener holding the bill and either a fixed amount or none for the custom choice. On
 * click, the listener tracks the press, puts the bill and amount into a state map and pushes the
 * bill payment screen through the shared navigation config. Bill rows cache their child views in
 * an OptionViewHolder stored as the view's tag.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.HashMap;

import nz.co.lorvario.phone.ui.PaymentOptionButton;

import transitions.FragmentAnimation;
import app.banking.BillPaymentFragment;
import app.banking.BillPaymentFragment2;
import app.banking2.InfiniteScrollAdapter;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.format.AmountFormatter;
import app.http3.ClickTracker;
import app.model.Bill;
import app.model.BillDueInfo;
import app.model.TypedItem;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import app.lifecycle.TextHelper;
import app.text.TextTransformer;
import app.ui2.ButtonStyles;
import app.crypto.DeviceUtils;

public class PaymentOptionsAdapter extends InfiniteScrollAdapter<TypedItem>
{

	public Context context3;
	
	public PaymentOptionsAdapter(Context context, ListView listView)
	{

		super(context, listView);
		context3 = context;
	}

	@Override
    public boolean isEnabled(int position) {
        // Always false, so list rows ignore taps and only the buttons inside bill rows react.
        return false;
    }

	@Override
	public View createView(final TypedItem item, final ViewGroup root)
	{
		View view = null;
		// Items of any type other than HEADER or ITEM produce a null view.
		switch (item.getType())
		{
		case HEADER:
			view = inflater.inflate(R.layout.listview_section_header_two_label_layout, root, false);
			// HEADER items are cast to BillDueInfo and ITEM items to Bill, so an item's type must
			// match its class or the cast throws ClassCastException.
			view = bindSectionHeader(view, (BillDueInfo) item);
			break;

		case ITEM:
			view = inflater.inflate(R.layout.listitem_payments_pay_option, root, false);
			view = bindPaymentOption(view, (Bill) item);
			break;

		default:
			break;
		}

		return view;
	}

	public final View bindSectionHeader(final View view, final BillDueInfo item)
    {
        TextView textview = null;
        TextView textview1 = null;

        textview = (TextView) view.findViewById(R.id.lblHeaderLeft);
        textview1 = (TextView) view.findViewById(R.id.lblHeaderRight);      

        textview.setText(item.getBillDueDate());
        textview1.setText(item.getDueInDays());

        return view;
    }

	
    public final View bindPaymentOption(final View view, final Bill item) {
    	
    	// The holder is looked up from the view's tag and created only when absent, saving
    	// findViewById calls when the same view is bound again.
    	OptionViewHolder holder = (OptionViewHolder) view.getTag();    	
    	
    	if( holder == null){
    		
    		holder = new OptionViewHolder();
    		holder.balanceLabel = (TextView) view.findViewById( R.id.accountBalanceLabel);
    		holder.balanceNumber = (TextView) view.findViewById( R.id.accountBalanceNumber);
    		
    		holder.payDueButton = (PaymentOptionButton) view.findViewById( R.id.payDueAmountBtn);
    		holder.minButton = (PaymentOptionButton) view.findViewById( R.id.payMinAmountBtn);
    		
    		holder.otherAmountButton = (Button) view.findViewById( R.id.payOtherAmountBtn);
    		
    		view.setTag(holder);
    		
    	}	
       	
 		holder.balanceLabel.setText(context3.getString(R.string.payments_optionLabelBalance));
 		String amountString = item.getDisplayBalance();
 		// A non-null balance must be a numeric string or Double.parseDouble throws
 		// NumberFormatException; a null balance shows the not-available text instead.
 		if (amountString != null)
 			holder.balanceNumber.setText(AmountFormatter.getInstance().format(Double.parseDouble(amountString)));
 		else
 			holder.balanceNumber.setText(context3.getString(R.string.payments_optionLableBalanceNotAvailable));
 		
 		// show the buttons for payment values on this item.
    	bindPayButtons(holder, item);
    	    	
    	return view;
    }
    
	public final void bindPayButtons(OptionViewHolder holder, Bill bill) {
		
		double payDue = bill.getAmountDue();
		double minDue = bill.getMinimumAmountDue();
		
		// Zero or negative amounts hide their button, so a bill with nothing due shows no pay-due
		// option.
		if(payDue <= 0.0 ) {
			holder.payDueButton.setVisibility(View.GONE);
		} else { 
			holder.payDueButton.setVisibility(View.VISIBLE);
			holder.payDueButton.setLabelAndAmount(
					context3.getString(R.string.payments_optionLabelPayAmountDue), 
					AmountFormatter.getInstance().format(payDue));
			
			holder.payDueButton.updateTextColors();
			
			holder.payDueButton.setOnClickListener(new OptionClickListener(bill, payDue));
		}
		
		// Example: payDue 0 and minDue 25 hides the due button and shows the minimum button with
		// the highlighted colours, since it is then the first visible one.
		if(minDue <= 0.0 )
			holder.minButton.setVisibility(View.GONE);
		else { 
			holder.minButton.setVisibility(View.VISIBLE);
			holder.minButton.setLabelAndAmount(
					context3.getString(R.string.payments_optionLabelPayMinimum), 
					AmountFormatter.getInstance().format(minDue));
			
			// only the first visible pay button gets the highlighted text colours
			if(payDue <= 0.0 ) {
				holder.minButton.updateTextColors();
			}
			
			holder.minButton.setOnClickListener(new OptionClickListener(bill, minDue));
		}
		
		holder.otherAmountButton.setText(context3.getString(R.string.payments_optionLabelPayCustom));
		// When neither fixed amount is shown, the other-amount button takes the primary footer
		// background and text colours, being the only choice left.
		if(payDue <= 0.0 && minDue <= 0.0 ){
			holder.otherAmountButton.setBackgroundResource(R.drawable.footer_primary_button_background_default);
			holder.otherAmountButton.setTextColor(
					androidx.core.content.ContextCompat.getColorStateList(context3, R.color.footer_primary_font_color_selector));
		}
		// The single-argument constructor leaves the amount null, so the state map carries a null
		// amount for the custom choice.
		holder.otherAmountButton.setOnClickListener(new OptionClickListener(bill));	
	}

	
	public class OptionViewHolder {
		
		public TextView balanceLabel;
		public TextView balanceNumber;
		
		public PaymentOptionButton payDueButton;
		public PaymentOptionButton minButton;
		
		public Button otherAmountButton;

		/**
		 * The private constructor keeps holder creation inside the enclosing adapter.
		 */
		private OptionViewHolder() {}
	
	}

	
	public class OptionClickListener implements View.OnClickListener {
		
		public Bill option;
		/**
		 * Boxed so that null can mean no fixed amount; the pay buttons pass primitive doubles,
		 * which are autoboxed.
		 */
		public Double amount;
		
		public OptionClickListener(Bill option) {
			this.option = option;
			amount = null;
		}
		
		
		public OptionClickListener(Bill option, Double amount){
			this.option = option;
			this.amount = amount;
		}


		@Override
		public void onClick(View v) {
			
			// Ensure all view clicks are tracked.
			ClickTracker.trackViewPress(v);
			try {
				/*
				 * Prepare the next screen to be navigated to.
				 */
				final ConnectionMode navigator = ServiceLocator.getService(ConnectionMode.class);
				final ConnectionMode.Request currentRequest = navigator.getCurrentRequest();
				currentRequest.setTransition(FragmentAnimation.DEFAULT);

				// Hide the device's keyboard.
				DeviceUtils.hideKeyboard(navigator.fragmentManager);

				// The state our next screen needs to initialise it.
				final HashMap<String, Object> state = new HashMap<String, Object>();
				
				final int seed = TextHelper.nextSeed();
				// The bill and amount are stored under keys defined by BillPaymentFragment, while
				// the screen pushed below is BillPaymentFragment2.
				state.put(BillPaymentFragment.KEY_BILL, option);
				final int seed1 = TextHelper.nextSeed();
				state.put(BillPaymentFragment.KEY_AMOUNT, amount);
				
				
				// Initiate the navigation to the next screen.
				final ConfigHolder configHolder = ConfigHolder.getInstance();
				// The state map travels inside the navigation item, which pushes the payments
				// title and breadcrumb onto the navigation stack.
				final NavigationItem selectedItem = new NavigationItem(v.getResources().getString(R.string.payments_payTitle), 
                        R.id.breadcrumb_paymentsDetails,
                        ButtonStyles.ARROW.getIcon().build(), BillPaymentFragment2.class, NavigationMode.PUSH,
                        null, null, state);
				configHolder.navigate(selectedItem);
			} finally {
				// Runs whether or not the navigation steps throw, so each tracked press inside the
				// try is followed by a navigation event.
				ClickTracker.trackNavigation();
			}
		
		
	}
	
}
}
