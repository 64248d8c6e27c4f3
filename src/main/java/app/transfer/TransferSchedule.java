/*
 * Schedule of a transfer as received in JSON: a start date string, a period and a list of
 * exclusion date strings. Each Calendar accessor creates a Calendar in a time zone whose id is
 * decoded through TextHelper or StringCipher. It then sets that Calendar to a date parsed with
 * DateUtils.longFormat. The three single-date accessors all parse mStartDate, so they differ only
 * in how they get the zone id. The list accessor turns each exclusion date string into its own
 * Calendar, in list order.
 */
package app.transfer;

import cipher.StringCipher;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;
import app.util.DateUtils;

public class TransferSchedule {
    @SerializedName("ExclusionDates")
    private List<String> mExclusionDates;
    @SerializedName("Period")
    private int mPeriod;
    @SerializedName("StartDate")
    private String mStartDate;

    /**
     * Parses mStartDate, not a separate earliest date, so it gives the same date as
     * getStartDateAsCalendar.
     */
    public Calendar getEarliestDateAsCalendar() {
        // The time zone id is decoded at runtime.
        int key = TextHelper.key();
        String zone;
        if (key * 3 % key != 0) {
            zone = TextHelper.decode("", 106);
        } else {
            zone = "";
        }
        int step;
        // Integer.parseInt("0") is zero, so this branch is never taken. The zone always goes
        // through the second decode, with step set to 11.
        if (Integer.parseInt("0") != 0) {
            step = 12;
        } else {
            zone = TextHelper.decode(zone, 595);
            step = 11;
        }
        Calendar instance;
        // step is nonzero on both paths, so instance is created before the setTime call below.
        if (step != 0) {
            instance = Calendar.getInstance(TimeZone.getTimeZone(zone));
        } else {
            instance = null;
        }
        // setTime replaces the Calendar's time with the parsed date and keeps the time zone chosen
        // above.
        instance.setTime(DateUtils.parseDate(DateUtils.longFormat, this.mStartDate));
        return instance;
    }

    public int getPeriod() {
        return this.mPeriod;
    }

    public void setPeriod(int i) {
        this.mPeriod = i;
    }

    public Calendar getStartDateAsCalendar() {
        // The time zone id is decoded at runtime.
        int key = TextHelper.key();
        String zone;
        if (key * 5 % key == 0) {
            zone = "";
        } else {
            zone = TextHelper.decode("", 13);
        }
        int step;
        // parseInt("0") is zero, so the else branch always runs and the zone goes through a second
        // decode.
        if (Integer.parseInt("0") != 0) {
            step = 15;
        } else {
            zone = TextHelper.decode(zone, -94);
            step = 5;
        }
        Calendar instance;
        if (step != 0) {
            instance = Calendar.getInstance(TimeZone.getTimeZone(zone));
        } else {
            instance = null;
        }
        instance.setTime(DateUtils.parseDate(DateUtils.longFormat, this.mStartDate));
        return instance;
    }

    public Calendar getSelectedDateAsCalendar() {
        // The time zone id is decoded at runtime.
        int key;
        int divisor;
        int shift;
        // This accessor takes its key from StringCipher and decodes with a shift of 4. The first
        // branch never runs, because parseInt("0") is zero.
        if (Integer.parseInt("0") != 0) {
            key = 1;
            divisor = 1;
            shift = 1;
        } else {
            key = StringCipher.key();
            shift = 4;
            divisor = key;
        }
        String zone = StringCipher.decode(shift,
                key * 2 % divisor != 0 ? TextHelper.decode("", 87) : "");
        Calendar instance;
        if (Integer.parseInt("0") != 0) {
            instance = null;
        } else {
            instance = Calendar.getInstance(TimeZone.getTimeZone(zone));
        }
        instance.setTime(DateUtils.parseDate(DateUtils.longFormat, this.mStartDate));
        return instance;
    }

    /**
     * mExclusionDates must not be null, because the loop iterates over it directly. An empty list
     * gives an empty result.
     */
    public List<Calendar> getExclusionDatesAsCalendarList() {
        List<Calendar> arrayList = new ArrayList<>();
        for (String str : this.mExclusionDates) {
            // check stays "0" on the path that runs, so the parse below happens for every entry.
            String check = "0";
            int flag = Integer.parseInt("0");
            Calendar instance = null;
            int key;
            String dateString;
            if (flag != 0) {
                key = 1;
                dateString = null;
            } else {
                // flag is zero, so each entry's string is kept and a fresh key is fetched on every
                // pass.
                dateString = str;
                key = TextHelper.key();
            }
            // The time zone id is decoded at runtime.
            String zone;
            if (key * 3 % key != 0) {
                zone = TextHelper.decode("", 23);
            } else {
                zone = "";
            }
            int step;
            String fallback;
            if (Integer.parseInt("0") != 0) {
                step = 6;
                fallback = "";
            } else {
                zone = TextHelper.decode(zone, 68);
                step = 4;
                fallback = "";
            }
            if (step != 0) {
                instance = Calendar.getInstance(TimeZone.getTimeZone(zone));
            } else {
                check = fallback;
            }
            if (Integer.parseInt(check) == 0) {
                instance.setTime(DateUtils.parseDate(DateUtils.longFormat, dateString));
            }
            // One Calendar is added per input string, so the result matches mExclusionDates index
            // for index.
            arrayList.add(instance);
        }
        return arrayList;
    }

    /**
     * Stores the given list itself, so later changes to that list show up in
     * getExclusionDatesAsCalendarList.
     */
    public void setExclusionDatesStringList(List<String> list) {
        this.mExclusionDates = list;
    }

    public void setStartDateString(String str) {
        this.mStartDate = str;
    }
}
