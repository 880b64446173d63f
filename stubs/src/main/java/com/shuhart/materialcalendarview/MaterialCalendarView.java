/*
 * Stand-in for the material calendar view library's MaterialCalendarView (the library is not on
 * Maven Central). It keeps the selection (single, multiple or range), the minimum and maximum
 * dates and the shown month, and calls the selection listeners as the library does. It draws the
 * shown month as a plain grid of day cells; a tap on a cell selects like a tap in the library.
 */
package com.shuhart.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;

    private final List<CalendarDay> selected = new ArrayList<>();
    private final TextView title;
    private final GridLayout grid;
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int showOtherDates = SHOW_NONE;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private CalendarDay currentDate = CalendarDay.from(Calendar.getInstance());

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /** Changing the mode clears the selection. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        clearSelection();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setShowOtherDates(int flags) {
        showOtherDates = flags;
        render();
    }

    public List<CalendarDay> getSelectedDates() {
        List<CalendarDay> list = new ArrayList<>(selected);
        Collections.sort(list);
        return list;
    }

    /** The last selected day, or null. */
    public CalendarDay getSelectedDate() {
        return selected.isEmpty() ? null : selected.get(selected.size() - 1);
    }

    public void setSelectedDate(Calendar calendar) {
        clearSelection();
        CalendarDay day = CalendarDay.from(calendar);
        if (day != null) setDateSelected(day, true);
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) return;
        selected.remove(day);
        if (select) selected.add(day);
        render();
    }

    /** Unselects every day, reporting each one as unselected. */
    public void clearSelection() {
        List<CalendarDay> was = getSelectedDates();
        selected.clear();
        render();
        if (dateListener != null) {
            for (CalendarDay day : was) dateListener.onDateSelected(this, day, false);
        }
    }

    /** Selects every day from first to last (in either order) and reports the range. */
    public void selectRange(CalendarDay first, CalendarDay last) {
        if (first == null || last == null) return;
        List<CalendarDay> days = daysBetween(first.isAfter(last) ? last : first, first.isAfter(last) ? first : last);
        selected.clear();
        selected.addAll(days);
        render();
        if (rangeListener != null) rangeListener.onRangeSelected(this, days);
    }

    public CalendarDay getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Calendar calendar) {
        setCurrentDate(CalendarDay.from(calendar), true);
    }

    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day == null) return;
        currentDate = day;
        render();
    }

    public CalendarDay getMinimumDate() {
        return minDate;
    }

    public CalendarDay getMaximumDate() {
        return maxDate;
    }

    public State state() {
        return new State();
    }

    /** A tap on a day: ignored outside the minimum and maximum dates, else selects as the mode says. */
    public void onDateClicked(CalendarDay day) {
        if ((minDate != null && day.isBefore(minDate)) || (maxDate != null && day.isAfter(maxDate))) return;
        switch (selectionMode) {
            case SELECTION_MODE_NONE:
                return;
            case SELECTION_MODE_MULTIPLE: {
                boolean now = !selected.contains(day);
                setDateSelected(day, now);
                if (dateListener != null) dateListener.onDateSelected(this, day, now);
                return;
            }
            case SELECTION_MODE_RANGE:
                if (selected.size() == 1 && !selected.get(0).equals(day)) {
                    selectRange(selected.get(0), day);
                    return;
                }
                // Fall through: with none or a whole range selected, a tap starts a new selection.
            default:
                boolean now = !(selected.size() == 1 && selected.get(0).equals(day));
                selected.clear();
                setDateSelected(day, now);
                if (dateListener != null) dateListener.onDateSelected(this, day, now);
        }
    }

    private static List<CalendarDay> daysBetween(CalendarDay from, CalendarDay to) {
        List<CalendarDay> days = new ArrayList<>();
        Calendar c = (Calendar) from.getCalendar().clone();
        CalendarDay day = from;
        while (!day.isAfter(to)) {
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
            day = CalendarDay.from(c);
        }
        return days;
    }

    private void render() {
        if (grid == null) return;
        Calendar month = (Calendar) currentDate.getCalendar().clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        title.setText((month.get(Calendar.MONTH) + 1) + "/" + month.get(Calendar.YEAR));
        grid.removeAllViews();
        int lead = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < lead; i++) grid.addView(new TextView(getContext()));
        int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            final CalendarDay day = CalendarDay.from(month.get(Calendar.YEAR), month.get(Calendar.MONTH), d);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(d));
            cell.setSelected(selected.contains(day));
            cell.setAlpha(selected.contains(day) ? 1f : 0.6f);
            cell.setOnClickListener(v -> onDateClicked(day));
            grid.addView(cell);
        }
    }

    /** The calendar's settings; edit() gives a builder whose commit() applies them. */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minDate;
        private CalendarDay max = maxDate;

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            render();
        }
    }
}
