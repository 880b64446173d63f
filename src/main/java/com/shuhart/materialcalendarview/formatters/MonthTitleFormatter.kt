/*
 * Formats a day as its month's full stand-alone name, nominative in inflecting languages, followed
 * by the four-digit year.
 */
package com.shuhart.materialcalendarview.formatters

import com.shuhart.materialcalendarview.CalendarDay
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Формат заголовка календаря с указанием месяца и года
 */
class MonthTitleFormatter : TitleFormatter {

    /**
     * Locale is fixed when the formatter is created.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("LLLL yyyy", Locale.getDefault())

    override fun formatTitle(day: CalendarDay) = dateFormat.format(day.date)
}
