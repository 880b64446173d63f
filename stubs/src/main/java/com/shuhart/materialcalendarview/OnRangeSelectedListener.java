/* Stand-in for the material calendar view library's range selection callback (library not served). */
package com.shuhart.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
