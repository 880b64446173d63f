/*
 * Formats a calendar day as its day of month without a leading zero, e.g. 5 rather than 05.
 */
package com.shuhart.materialcalendarview.formatters

import com.shuhart.materialcalendarview.CalendarDay
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Формат числа месяца в ячейках календаря
 */
class DayOfMonthFormatter : DayFormatter {

    /**
     * The default locale is captured once, when the formatter is created.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("d", Locale.getDefault())

    override fun formatDay(day: CalendarDay) = dateFormat.format(day.date)
}
