/*
 * Static helpers over java.util.Calendar: reading fields, reducing calendars to a bare date at
 * midnight, and testing where a CalendarDay falls within its month and week.
 */
package com.shuhart.materialcalendarview.utils

import com.shuhart.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Date

object CalendarUtils {

    /**
     * Fields are read before clear, so from and to may be the same object, as getToday and
     * getCalendarFor rely on; clear then set leaves all time fields zero.
     */
    fun copyDate(from: Calendar, to: Calendar) {
        val year = getYear(from)
        val month = getMonth(from)
        val day = getDayOfMonth(from)
        to.clear()
        to.set(year, month, day)
    }

    fun getDayOfMonth(calendar: Calendar): Int {
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getDayOfWeek(calendar: Calendar): Int {
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    fun getToday(): Calendar {
        return Calendar.getInstance().also { copyDate(it, it) }
    }

    /**
     * A null date falls back to today's date.
     */
    fun getCalendarFor(date: Date?): Calendar {
        return Calendar.getInstance().also {
            date?.let { d -> it.time = d }
            copyDate(it, it)
        }
    }

    fun getMonth(calendar: Calendar): Int {
        return calendar.get(Calendar.MONTH)
    }

    fun getYear(calendar: Calendar): Int {
        return calendar.get(Calendar.YEAR)
    }

    fun isFirstDayOfMonth(date: CalendarDay): Boolean {
        return date.calendar[Calendar.DAY_OF_MONTH] == 1
    }

    fun isStartOfWeek(date: CalendarDay): Boolean {
        return getDayOfWeek(date.calendar) == date.calendar.firstDayOfWeek
    }

    fun isLastDayOfMonth(date: CalendarDay): Boolean {
        // getActualMaximum uses the month's real length, e.g. 29 for a leap-year February.
        return date.calendar[Calendar.DAY_OF_MONTH] == date.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun isEndOfWeek(date: CalendarDay): Boolean {
        val last = date.calendar.firstDayOfWeek
        // The week ends the day before firstDayOfWeek: Monday (2) gives Sunday (1), while Sunday
        // (1) wraps to Saturday (7).
        val end = if (last > Calendar.SUNDAY) last - 1 else Calendar.SATURDAY
        return getDayOfWeek(date.calendar) == end
    }
}
