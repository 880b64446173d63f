/*
 * Stand-in for the material calendar view library's TitleFormatter (the library is not on Maven Central).
 */
package com.shuhart.materialcalendarview.formatters;

import com.shuhart.materialcalendarview.CalendarDay;

/**
 * Formats the calendar's month title.
 */
public interface TitleFormatter {
    CharSequence formatTitle(CalendarDay day);
}
