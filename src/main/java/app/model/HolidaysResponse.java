/*
 * Gson target for holiday dates and the current date, both kept as raw strings.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HolidaysResponse {

    @SerializedName("HolidayDates")
    public List<String> holidayDates;

    @SerializedName("CurrentDate")
    public String currentDate;
}
