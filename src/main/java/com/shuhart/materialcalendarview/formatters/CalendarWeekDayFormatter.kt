package com.shuhart.materialcalendarview.formatters

import java.util.Calendar
import java.util.Locale

/**
 * Формат заголовков столбцов в календаре в зависимости от настроек на телефоне
 */
class CalendarWeekDayFormatter @JvmOverloads constructor(
        private val calendar: Calendar = Calendar.getInstance()
) : WeekDayFormatter {

    init {
        // заставляет календарь пересчитать поля
        calendar.get(Calendar.DAY_OF_WEEK)
    }

    override fun formatWeekDay(dayOfWeek: Int) = run {
        // Expects Calendar.SUNDAY..SATURDAY (1..7). Setting the field moves the shared calendar
        // within its week, so each call changes its state.
        calendar[Calendar.DAY_OF_WEEK] = dayOfWeek
        // The short name is looked up in the current default locale on every call.
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
    }

}
