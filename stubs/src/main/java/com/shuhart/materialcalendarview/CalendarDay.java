/*
 * Stand-in for the material calendar view library's CalendarDay (the library is not on Maven
 * Central): one calendar date, with only the members the app's formatters, utils and calendar
 * dialog call.
 */
package com.shuhart.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay implements Comparable<CalendarDay> {

    private final Calendar calendar;

    public CalendarDay(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    /** A day at local midnight; month is zero-based. */
    public static CalendarDay from(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return new CalendarDay(c);
    }

    public static CalendarDay from(Calendar calendar) {
        return calendar == null ? null : from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return from(c);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Date getDate() {
        return calendar.getTime();
    }

    private int key() {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public boolean isBefore(CalendarDay other) {
        return key() < other.key();
    }

    public boolean isAfter(CalendarDay other) {
        return key() > other.key();
    }

    @Override
    public int compareTo(CalendarDay other) {
        return Integer.compare(key(), other.key());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + "}";
    }
}
