/*
 * Formats dates for display in two ways. One is a fixed day-month-year pattern. The other is a
 * tiered relative label for past times that moves from "now" through minutes ago, today with a
 * time, and a day-level label, to a short date-time. Both read the default locale and the clock at
 * call time; the object keeps no state.
 */
package com.zenleza.mockup.format

import android.content.Context
import android.text.format.DateUtils
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.core.utils.getString
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: DateFormatter get() = this


    fun formatDate(date: Date): CharSequence {

        // No locale is passed, so the month name follows the default locale; day 5 prints as "5"
        // with no leading zero.
        var formatted = SimpleDateFormat("d MMMM yyyy").format(date)
        val currentLocale = LocaleUtils2.currentLocale
        // Only Russian gets the year abbreviation appended after the year.
        if(currentLocale.language == "ru") {
            formatted += " г."
        }

        return formatted
    }

    fun formatTimeAgo(date: Date?, context: Context): String {
        if (date == null) {
            return ""
        }
        val currentTime = System.currentTimeMillis()
        // Future dates give a negative diff, so they fall into the first branch and show as now.
        val diff = currentTime - date.time

        return when {
            diff < DateUtils.MINUTE_IN_MILLIS -> getString(StringIds.settings_session_time_now)
            diff < DateUtils.HOUR_IN_MILLIS -> DateUtils.getRelativeTimeSpanString(
                date.time,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString()
            // Reached only after at least an hour has passed: a day-level relative label, then the
            // clock time from the context overload.
            DateUtils.isToday(date.time) -> "${
            DateUtils.getRelativeTimeSpanString(
                date.time,
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_SHOW_WEEKDAY
            )
            } ${DateUtils.getRelativeTimeSpanString(context, date.time, true)}"
            // Covers 24 to 48 hours ago that isn't today, e.g. 30 hours; the time part is
            // formatted from the timestamp plus one day.
            diff < DateUtils.DAY_IN_MILLIS * 2 -> "${
            DateUtils.getRelativeTimeSpanString(
                date.time,
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_SHOW_WEEKDAY
            )
            } ${DateUtils.getRelativeTimeSpanString(context, date.time + DateUtils.DAY_IN_MILLIS, true)}"
            else -> {
                // Anything two days or older, e.g. 3 days, falls back to the locale's short date
                // and time.
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date.time)
            }
        }
    }

}
