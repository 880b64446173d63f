/*
 * Stand-in for the material calendar view library's WeekDayFormatter (the library is not on Maven Central).
 */
package com.shuhart.materialcalendarview.formatters;


/**
 * Formats a weekday column title; dayOfWeek is Calendar.SUNDAY..SATURDAY.
 */
public interface WeekDayFormatter {
    CharSequence formatWeekDay(int dayOfWeek);
}
