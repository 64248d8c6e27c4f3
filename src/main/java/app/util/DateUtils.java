/*
 * Converts between dates and strings. It parses and builds "/Date(millis)/" timestamps, and it
 * formats or parses text with SimpleDateFormat patterns. The pattern strings are read once, at
 * class load, from PreferenceReader through ServiceLocator, so that service must be registered
 * before this class is first touched.
 */
package app.util;

import app.crypto.PreferenceReader;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.logging.Logger;
import codec.StringCodec;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

	public static final String EMPTY = "";
	public static final String timeFormat = ServiceLocator.getService(PreferenceReader.class).getString("timeFormat");
	public static final String dateTimeFormat = ServiceLocator.getService(PreferenceReader.class).getString("dateTimeFormat");
	public static final String dateFormat = ServiceLocator.getService(PreferenceReader.class).getString("dateFormat");
	public static final String zoneFormat = ServiceLocator.getService(PreferenceReader.class).getString("zoneFormat");
	public static final String longFormat = ServiceLocator.getService(PreferenceReader.class).getString("longFormat");
	public static final String shortFormat = ServiceLocator.getService(PreferenceReader.class).getString("shortFormat");

	public static Date parseTimestamp(String timestamp) {
		// Accepts "/Date(millis)/" with an optional signed four-digit offset, for example
		// "/Date(1000+0130)/".
		String gpDateTime = "/Date\\((-?\\d+)([+-](\\d{2})(\\d{2}))?\\)/";
		Pattern p = Pattern.compile(gpDateTime);
		Matcher m = p.matcher(timestamp);
		// The boolean result is ignored, so input that does not fit makes the group calls below
		// throw IllegalStateException.
		m.matches();

		long millis = Long.parseLong(m.group(1));
		long we = 0, sh = 0;
		Date d;
		if (m.group(2) != null) {
			// group 2 carries the sign, groups 3 and 4 the offset hours and minutes
			we = Integer.parseInt(m.group(3));
			sh = Integer.parseInt(m.group(4));
			if (m.group(2).charAt(0) == '-') {
				we *= -1;
				sh *= -1;
			}
		}
		// total offset in minutes
		we = we * 60 + sh;

		d = new Date();
		// Example: "+0130" gives 1*60+30 = 90 minutes, so 90*60*1000 = 5,400,000 ms is added to
		// millis; "-0130" subtracts the same amount.
		d.setTime(millis + we * 60 * 1000);

		return d;
	}

	public static String formatDate(final String format, final Date date) {
		if (date == null) {
			return null;
		}

		// A null date returns null before any formatter is built; each call gets its own
		// SimpleDateFormat, so no formatter state is shared between threads.
		final DateFormat f = new SimpleDateFormat(format, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone(TextHelper.transform(4, "")));

		return f.format(date);
	}

	public static String formatMessage(long millis) {
		String message = "";
		message = "%s%d%s";
		final Object[] args = new Object[3];
		String wtz = "";
		wtz = "/Date(";
		args[0] = wtz;
		args[1] = millis;
		String wtf = "";
		wtf = ")/";
		args[2] = wtf;
		// Produces "/Date(millis)/", the shape parseTimestamp reads, with no offset part.
		return String.format(message, args);
	}

	public static Date parseDate(final String format, final String date) {
		final DateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setTimeZone(TimeZone.getTimeZone(TextHelper.transform(-76, "")));

		Date resultDate = null;
		try {
			// A ParseException is logged and null is returned, so callers must handle null; a null
			// date string throws NullPointerException here instead.
			resultDate = dateFormat.parse(date.replaceAll(TextHelper.transform(5, ""), TextHelper.transform(783, "")));
		} catch (final ParseException e) {
			Logger.error(DateUtils.EMPTY, e.getMessage(), e);
		}
		return resultDate;
	}

}
