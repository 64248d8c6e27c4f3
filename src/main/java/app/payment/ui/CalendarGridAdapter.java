/*
 * Supplies the cells of a month-view calendar grid. The constructor computes an array of day
 * numbers for the given month, padded in front with non-positive values so that day 1 falls under
 * its weekday column. getView turns each position into a date through getItem and marks it as
 * available, today, earliest payment date, selected or due. isEnabled and isUnavailable decide
 * availability from the picker's min and max dates, weekends and the blocked list.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarGridAdapter extends BaseAdapter
{

	public final Context context;
	public final PickerModel config;
	public final Calendar today;
	public final Calendar  month;
	public final List<Calendar> blockedDates;
	/**
	 * Grid positions map one to one onto this array; values of zero or less mark the leading
	 * blanks before the first of the month.
	 */
	public int[] dayNumbers;

	public CalendarGridAdapter(final Context context,
			final Calendar calendar,
			final PickerModel config,
			Calendar today,
			final List<Calendar> blockedDates)
	{

		this.context = context;
		this.config = config;
		this.today = today;
		this.blockedDates = blockedDates;
		this.month = calendar;

		// calculate the day-numbers for this grid
		initDayNumbers();
	}

	/**
	 * Compares by calendar day only: a later year wins outright, and within the same year the
	 * later DAY_OF_YEAR wins, so times of day are ignored.
	 */
	public final boolean isAfterDay(Calendar a, Calendar b) {
	    if (a.get(Calendar.YEAR) > b.get(Calendar.YEAR))
	        return true;
	    else if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) // same year: compare the day within the year
	        return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR);
	    else
	        return false;
	}

	/**
	 * Creates date from grid position
	 * @param position index
	 * @return date
	 */
	@Override
	public Calendar getItem(final int position)
	{
		// Starts from the current instant, so the returned date carries the current time of day,
		// which matters for the before() check in isUnavailable.
		final Calendar selectedDate = new GregorianCalendar();
		selectedDate.set(Calendar.DAY_OF_MONTH, dayNumbers[position]);
		selectedDate.set(Calendar.MONTH, month.get(Calendar.MONTH));
		selectedDate.set(Calendar.YEAR, month.get(Calendar.YEAR));

		return selectedDate;
	}

	public final boolean isSameDay(final Calendar a,
			final Calendar b)
	{
		return (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) &&
				(a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR));
	}

	/**
	 * Moves the shared month calendar to its first day as a side effect. Example: a 30-day month
	 * starting on Wednesday (DAY_OF_WEEK 4, Sunday being 1) gives 3 blanks plus 30 days, so size
	 * 33, holding -2, -1, 0 and then 1 to 30.
	 */
	public final void initDayNumbers()
	{

		// figure size of the array
		month.set(Calendar.DAY_OF_MONTH, 1);
		final int firstDay = month.get(Calendar.DAY_OF_WEEK);
		// add blanks in front of the month up to its first day of the week
		int size = firstDay - 1;
		size += month.getActualMaximum(Calendar.DAY_OF_MONTH);

		// init day-array
		dayNumbers = new int[size];

		// init day-array-values
		for (int i = 0; i < size; i++)
		{
			final int dayNumber = i - (firstDay - 1) + 1;
			dayNumbers[i] = dayNumber;
		}
	}

	@Override
	public int getCount()
	{
		return dayNumbers == null ? 0 : dayNumbers.length;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position,
			final View convertView,
			final ViewGroup parent)
	{

		// Cells are recycled, so reset clears the flags left over from the day the cell showed
		// before.
		final ClientSettings cell = convertView == null ? new ClientSettings(context) : (ClientSettings) convertView;
		cell.reset();

		if (dayNumbers[position] > 0)
		{
			cell.setText(String.valueOf(dayNumbers[position]));

			final Calendar dayDate = getItem(position);
			cell.setIsAvailable(isEnabled(position));

			cell.setIsEarliestPaymentDate(isSameDay(dayDate, config.earliestPaymentDate));
			if (today != null)
				cell.setIsToday(isSameDay(dayDate, today));

			cell.setIsSelectedDate(isSameDay(dayDate, config.getSelectedDate()));

			final Calendar dueDate = config.dueDate;
			cell.setIsDueDate(dueDate != null && isSameDay(dayDate, dueDate));
		}
		else
		{
			cell.setText(null);
			// Blank padding cells are hidden from accessibility services.
			cell.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}

		cell.refresh();
		cell.setDateCellContentDescription(getItem(position));

		return cell;
	}

	@Override
	public boolean isEnabled(int position)
	{

		// Padding positions are never enabled, whatever date getItem would build for them.
		return (dayNumbers[position] > 0) && !isUnavailable(getItem(position));
	}

	public final boolean isUnavailable(final Calendar date)
	{
		boolean unavail = false;
		// Payment pickers have no upper bound, while other types also reject days after the max
		// date. before() compares exact instants, whereas isAfterDay compares whole days.
		if (config.getType() == PickerModel.PickerType.PAYMENT)
		{
			unavail = date.before(config.getMinDate()) || (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) ||
					date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || isBlockedDate(date);
		}
		else
		{
			unavail = date.before(config.getMinDate()) || (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) ||
					date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || isBlockedDate(date) ||
					isAfterDay(date, config.getMaxDate());
		}
		return unavail;
	}

	public final boolean isBlockedDate(final Calendar date)
	{
		// Linear scan by calendar day; an empty list blocks nothing.
		for (final Calendar blockDate : blockedDates)
		{
			if (isSameDay(blockDate, date))
				return true;
		}
		return false;
	}
}
