/*
 * Stand-in for the material calendar view library's DayFormatter (the library is not on Maven Central).
 */
package com.shuhart.materialcalendarview.formatters;

import com.shuhart.materialcalendarview.CalendarDay;

/**
 * Formats the text of one day cell.
 */
public interface DayFormatter {
    String formatDay(CalendarDay day);
}
