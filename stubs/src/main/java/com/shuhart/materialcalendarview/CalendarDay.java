/*
 * Stand-in for the material calendar view library's CalendarDay (the library is not on Maven
 * Central): one calendar date, with only the members the app's formatters and utils call.
 */
package com.shuhart.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay {

    private final Calendar calendar;

    public CalendarDay(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Date getDate() {
        return calendar.getTime();
    }
}
