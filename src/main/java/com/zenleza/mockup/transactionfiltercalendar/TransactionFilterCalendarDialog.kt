/*
 * A bottom-sheet dialog where the user picks dates on a MaterialCalendarView. Pressing Done binds
 * zero, one or two CalendarDays under ServiceLocator.selectedDatesKey() on the object resolved
 * from DependencyLocator. newInstance stores the incoming calendars as epoch millis in the
 * arguments. onViewCreated wires the listeners and buttons, sets the date bounds, and then calls
 * restoreSelection, which needs widget to be assigned first. After every selection change, the
 * label text is rebuilt through DateRangeFormatter.
 */
package com.zenleza.mockup.transactionfiltercalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.transactionfilter.R
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shuhart.materialcalendarview.CalendarDay
import com.shuhart.materialcalendarview.MaterialCalendarView
import com.shuhart.materialcalendarview.OnDateSelectedListener
import com.shuhart.materialcalendarview.OnRangeSelectedListener
import java.util.Calendar
import java.util.Date

class TransactionFilterCalendarDialog : BottomSheetBaseDialog() {

    companion object {
        fun newInstance(start: Calendar?, end: Calendar?) = TransactionFilterCalendarDialog().apply {
            // A null calendar stores a null Long, which BundleCalendarReader reads back as 0 and
            // turns into null.
            arguments = bundleOf("start_date" to start?.timeInMillis, "end_date" to end?.timeInMillis)
        }
    }

    private val filter = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
    private lateinit var widget: MaterialCalendarView

    private fun applyEmpty() {
        filter.bind(ServiceLocator.selectedDatesKey(), emptyList<CalendarDay>())
    }

    private fun applySingle(day: CalendarDay) {
        filter.bind(ServiceLocator.selectedDatesKey(), listOf(day))
    }

    private fun applyRange(dates: List<CalendarDay>) {
        // Only the ends are kept, so a five-entry selection is bound as a two-element list of its
        // first and last entries.
        filter.bind(ServiceLocator.selectedDatesKey(), listOf(dates.first(), dates.last()))
    }

    private fun todayDate(): CalendarDay = CalendarDay.from(Date())
    private fun minDate(): CalendarDay = CalendarDay.from(2012, 0, 1)

    /**
     * The selected-dates list is checked first. If it is empty, selectedDate is used, and if that
     * is null too, the lifetime string is shown. A one-entry list calls format(x, x), which prints
     * a single day.
     */
    private fun selectionText(): String {
        val rangeDates = widget.selectedDates

        return if (rangeDates.isNotEmpty()) {
            DateRangeFormatter.format(rangeDates.first(), rangeDates.last())
        } else {
            widget.selectedDate?.let(DateRangeFormatter::format)
        } ?: getString(R.string.content_transaction_filter_calendar_lifetime)
    }

    private fun restoreSelection() {
        // If either argument is missing or not positive, the restore stops without selecting
        // anything, so a start without an end is dropped.
        val s = arguments?.let { BundleCalendarReader(it, "start_date") } ?: return
        val e = arguments?.let { BundleCalendarReader(it, "end_date") } ?: return

        // Fields are compared rather than millis, so 09:00 and 18:30 on the same day restore as
        // one selected date.
        val isSelectedSingleDateRestore = s.get(Calendar.YEAR) == e.get(Calendar.YEAR) &&
                s.get(Calendar.MONTH) == e.get(Calendar.MONTH) &&
                s.get(Calendar.DAY_OF_MONTH) == e.get(Calendar.DAY_OF_MONTH)

        if (isSelectedSingleDateRestore)
            widget.setSelectedDate(s)
        else
            widget.selectRange(CalendarDay.from(s), CalendarDay.from(e))

        widget.setCurrentDate(s)
    }

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)
        // The sheet container must exist here, and the expand is queued with post so it runs later
        // on the UI thread.
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet).notNull().apply {
            post(BottomSheetExpander(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_transactionfiltercalendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvDate = view.findViewById<TextView>(R.id.textView)
        widget = view.findViewById(R.id.calendarView)
        widget.apply {
            setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                    // Both listeners rebuild the label from the widget's current state instead of
                    // using the callback arguments.
                    tvDate.text = selectionText()
                }
            })
            setOnRangeSelectedListener(object : OnRangeSelectedListener {
                override fun onRangeSelected(widget: MaterialCalendarView, dates: List<CalendarDay>) {
                    tvDate.text = selectionText()
                }
            })
            selectionMode = 3
        }
        tvDate.text = selectionText()

        view.findViewById<View>(R.id.coordinator).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.clear).setOnClickListener {
            // Clear only resets the widget and scrolls to today. Nothing is bound until Done is
            // pressed, and tapping the coordinator dismisses without binding.
            widget.clearSelection()
            widget.setCurrentDate(CalendarDay.from(Date()), false)
        }
        view.findViewById<View>(R.id.done).setOnClickListener {
            with(widget.selectedDates) {
                when {
                    // Two or more dates bind as a range, one as a single day, and none as an empty
                    // list.
                    size >= 2 -> applyRange(this)
                    isNotEmpty() -> applySingle(first())
                    else -> applyEmpty()
                }
            }
            dismiss()
        }

        // If state() returns null, neither the bounds nor the commit are applied.
        widget.state()?.edit()?.apply {
            setMinimumDate(minDate())
            setMaximumDate(todayDate())
        }?.commit()
        widget.showOtherDates = 2

        restoreSelection()
    }
}

/**
 * Opens the sheet fully, lets it be hidden, and skips the collapsed state when it is dragged down.
 */
private class BottomSheetExpander(private val layout: FrameLayout) : Runnable {
    override fun run() {
        BottomSheetBehavior.from<FrameLayout>(layout).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = true
        }
    }
}

private object BundleCalendarReader : (Bundle, String) -> Calendar? {
    override operator fun invoke(data: Bundle, key: String): Calendar? {
        // getLong returns 0 for an absent or null entry, and a value of 0 or below yields null.
        // Other values become a Calendar in the default time zone.
        return data.getLong(key).takeIf { it > 0 }?.let { Calendar.getInstance().apply { timeInMillis = it } }
    }
}
