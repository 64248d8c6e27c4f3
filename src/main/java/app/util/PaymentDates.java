package app.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.model.Bill;
import app.model.BillSummary;
import codec.StringCodec;

public class PaymentDates {

	public static boolean isNonBusinessDay(Calendar calendar, ArrayList<Calendar> holidays) {
		return (holidays.contains(calendar) || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
	}

	/**
	 * Walks back from the bill's due date to the latest business day not before {@code now};
	 * falls back to the earliest payment date of the summary.
	 */
	public static Date findPaymentDate(Bill selectedBill, BillSummary billSummary, Date now, ArrayList<Calendar> holidays) {

		Date earliestPaymentDate = DateUtils.parseDate(DateUtils.dateTimeFormat, billSummary.getEarliestPaymentDate());
		if (selectedBill == null) {
			return earliestPaymentDate;
		}

		Calendar lastDate = Calendar.getInstance(TimeZone.getTimeZone(StringCodec.decode("", 98)));
		lastDate.setTime(selectedBill.getDueDate());

		if (selectedBill.getDaysTillDue() >= 0) {
			while (!lastDate.getTime().before(now)) {

				if (isNonBusinessDay(lastDate, holidays) == false) {
					return lastDate.getTime();
				}
				else {
					lastDate.add(Calendar.DAY_OF_YEAR, -1);
				}
			}
		}

		return earliestPaymentDate;
	}

}
