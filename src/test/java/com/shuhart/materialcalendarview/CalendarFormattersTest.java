package com.shuhart.materialcalendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.shuhart.materialcalendarview.formatters.CalendarWeekDayFormatter;
import com.shuhart.materialcalendarview.formatters.DayOfMonthFormatter;
import com.shuhart.materialcalendarview.formatters.MonthTitleFormatter;
import com.shuhart.materialcalendarview.utils.CalendarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarFormattersTest {

    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void formatsWeekDayDayAndMonthTitle() {
        CalendarDay day = new CalendarDay(new GregorianCalendar(2024, Calendar.FEBRUARY, 5));
        assertEquals("Mon", new CalendarWeekDayFormatter().formatWeekDay(Calendar.MONDAY));
        assertEquals("5", new DayOfMonthFormatter().formatDay(day));
        assertEquals("February 2024", new MonthTitleFormatter().formatTitle(day).toString());
    }

    @Test
    public void monthAndWeekEdgesFollowMonthLengthAndFirstDayOfWeek() {
        Calendar leap = new GregorianCalendar(2024, Calendar.FEBRUARY, 29);
        assertTrue(CalendarUtils.INSTANCE.isLastDayOfMonth(new CalendarDay(leap)));
        assertFalse(CalendarUtils.INSTANCE.isLastDayOfMonth(new CalendarDay(new GregorianCalendar(2024, Calendar.FEBRUARY, 28))));
        assertTrue(CalendarUtils.INSTANCE.isFirstDayOfMonth(new CalendarDay(new GregorianCalendar(2024, Calendar.MARCH, 1))));

        Calendar sunday = new GregorianCalendar(2024, Calendar.MARCH, 3);
        sunday.setFirstDayOfWeek(Calendar.MONDAY);
        assertTrue(CalendarUtils.INSTANCE.isEndOfWeek(new CalendarDay(sunday)));
        sunday.setFirstDayOfWeek(Calendar.SUNDAY);
        assertTrue(CalendarUtils.INSTANCE.isStartOfWeek(new CalendarDay(sunday)));
        assertFalse(CalendarUtils.INSTANCE.isEndOfWeek(new CalendarDay(sunday)));
    }
}
