/* Stand-in for the material calendar view library's day selection callback (library not served). */
package com.shuhart.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
