/*
 * Builds a popup view for a rescheduled payment. It shows the given instructions as the title and
 * a fixed reason, followed by the old and new payment dates. These dates are taken from the first
 * and second members of the date pair, and both are formatted with DateUtils.dateFormat.
 */
package app.payment.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.Date;

import app.banking2.AbstractViewFactory;
import app.util.DateUtils;

public class ReschedulePopup extends AbstractViewFactory<Pair<Date, Date>>
{

	public ReschedulePopup(Context context, String instructions, Pair<Date, Date> dates)
	{
		super(context, instructions, dates);
	}

	@Override
	public View createView()
	{
		// Inflated with no parent, so the caller must attach the returned view itself.
		final View view = inflater.inflate(R.layout.payment_reschedule_popup, null, false);

		((TextView) view.findViewById(R.id.SharedPageTitle)).setText(name);
		
		((TextView) view.findViewById(R.id.RescheduleReason)).setText(R.string.payments_reschedulePayDateInvaildInfo);

		((TextView) view.findViewById(R.id.RescheduleDescriptionTop)).setText(R.string.payments_rescheduleFromLabel);
		((TextView) view.findViewById(R.id.OldPaymentDate)).setText(DateUtils.formatDate(DateUtils.dateFormat, data.first));

		((TextView) view.findViewById(R.id.RescheduleDescriptionBottom)).setText(R.string.payments_rescheduleToLabel);
		((TextView) view.findViewById(R.id.NewPaymentDate)).setText(DateUtils.formatDate(DateUtils.dateFormat, data.second));

		return view;
	}

}
