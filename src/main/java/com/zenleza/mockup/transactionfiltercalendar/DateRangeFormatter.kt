/*
 * Turns one picked calendar day, or a start and end pair, into display text. It uses Android's
 * DateUtils with the context from ResourceUtils.
 */
package com.zenleza.mockup.transactionfiltercalendar

import android.text.format.DateUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.utc0Time
import com.shuhart.materialcalendarview.CalendarDay
import com.shuhart.materialcalendarview.utils.CalendarUtils

object DateRangeFormatter {
    fun format(start: CalendarDay, end: CalendarDay? = null): String =
        ResourceUtils.appContext().let { ctx ->
            val startTime = start.date.utc0Time()
            // With no end, or an end equal to the start, only the start date is formatted, so
            // format(d, d) gives the same text as format(d).
            if (end != null && start != end) {
                val endTime = end.date.utc0Time()
                // When both checks hold, only the months and years of the range are shown, with no day.
                if (CalendarUtils.isFirstDayOfMonth(start) && CalendarUtils.isLastDayOfMonth(end))
                    DateUtils.formatDateRange(ctx, startTime, endTime, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
                else
                    DateUtils.formatDateRange(ctx, startTime, endTime, DateUtils.FORMAT_SHOW_YEAR)
            }
            else
                DateUtils.formatDateTime(ctx, startTime, 0)
        }
}
