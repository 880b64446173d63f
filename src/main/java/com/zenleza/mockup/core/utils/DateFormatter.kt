/*
 * Formats Dates into fixed API, card, expiry and file-name patterns or into platform-localized
 * strings, parses API dates, and compares or measures calendar spans. Each formatter call builds a
 * fresh SimpleDateFormat, so no formatter state is shared between calls or threads. Most patterns
 * use LocaleUtils2.currentLocale, while formatCardExpiry and monthsSince use the device defaults.
 */
package com.zenleza.mockup.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.zenleza.mockup.core.adapter.UtcDateTypeAdapter
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateFormatter {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: DateFormatter get() = this


    /**
     * Null on either side yields false. Otherwise both instants are compared by year, month and
     * day in the default time zone, so 23:59 and 00:01 on the next day differ.
     */
    fun isSameDay(a : Date?, b : Date?) : Boolean{
        if (a == null || b == null)
            return false

        val dayA = Calendar.getInstance(LocaleUtils2.currentLocale).apply { time = a }
        val dayB = Calendar.getInstance(LocaleUtils2.currentLocale).apply { time = b }

        return dayA[Calendar.YEAR] == dayB[Calendar.YEAR] &&
                dayA[Calendar.MONTH] == dayB[Calendar.MONTH] &&
                dayA[Calendar.DAY_OF_MONTH] == dayB[Calendar.DAY_OF_MONTH]
    }

    fun formatApiDate(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd", LocaleUtils2.currentLocale)
                .format(date)

    fun formatCardDate(date: Date): String =
            SimpleDateFormat("dd.MM.yyyy", LocaleUtils2.currentLocale)
                .format(date)

    fun formatDateTime(date: Date): String =
        DateUtils.formatDateTime(appContext(), date.time, 0)

    fun formatDateWithTime(date: Date, ctx : Context) : String =
        DateUtils.formatDateTime(ctx, date.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME)


    @SuppressLint("SimpleDateFormat")
    fun formatCardExpiry(date: Date): String = SimpleDateFormat("MM/yy").format(date)

    fun formatFileTimestamp(date: Date): String =
            SimpleDateFormat("yyyyMMdd_HHmmss", LocaleUtils2.currentLocale)
                .format(date)

    /**
     * Any ParseException becomes null instead of propagating; the parsing itself is done by
     * UtcDateTypeAdapter.
     */
    fun parseApiDate(time: String): Date? = try {
        UtcDateTypeAdapter.parse(time, ParsePosition(0))
    } catch (ex: ParseException) {
        null
    }

    /**
     * The result is whole years, not months. For example, date 2020-05-20 and now 2023-05-10 give
     * 3 years and a month diff of 0, which drops to -1 because day 10 < 20; 3*12-1 = 35, and 35/12
     * = 2.
     */
    fun monthsSince(date: Date): Int {
        val now = Calendar.getInstance()
        val selectedCalendar = Calendar.getInstance().apply { this.time = date }

        var monthsBetween = now[Calendar.YEAR] - selectedCalendar[Calendar.YEAR]
        var monthDiff = now[Calendar.MONTH] - selectedCalendar[Calendar.MONTH]
        // The day-of-month check applies only when the months match; with different months the day
        // is ignored, so 2020-04-20 to 2023-05-10 gives 37/12 = 3.
        if (monthDiff == 0 && now[Calendar.DAY_OF_MONTH] < selectedCalendar[Calendar.DAY_OF_MONTH]) {
            monthDiff--
        }
        monthsBetween = monthsBetween * 12 + monthDiff
        monthsBetween = monthsBetween / 12
        return monthsBetween
    }
}
