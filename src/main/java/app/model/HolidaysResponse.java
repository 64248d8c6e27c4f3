package app.model;

import java.util.List;

import z1.Alias;

public class HolidaysResponse {

    @Alias("HolidayDates")
    public List<String> holidayDates;

    @Alias("CurrentDate")
    public String currentDate;
}
