package com.zenleza.mockup.transactionfiltercalendar

import android.text.format.DateUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.utc0Time
import com.shuhart.materialcalendarview.CalendarDay

object DateRangeFormatter {
    fun format(start: CalendarDay, end: CalendarDay? = null): String =
        ResourceUtils.appContext().let { ctx ->
            val startTime = utc0Time(start.d())
            // A null end, or an end equal to start, formats as a single day with default flags.
            if (end != null && start != end) {
                val endTime = utc0Time(end.d())
                // When both checks hold, only the month and year of start are shown, with no day.
                if (com.shuhart.materialcalendarview.w.a.h(start) && com.shuhart.materialcalendarview.w.a.j(end))
                    DateUtils.formatDateTime(ctx, startTime, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
                else
                    DateUtils.formatDateRange(ctx, startTime, endTime, DateUtils.FORMAT_SHOW_YEAR)
            }
            else
                DateUtils.formatDateTime(ctx, startTime, 0)
        }
}
