package com.zenleza.mockup.transactionfiltercalendar

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.transactionfilter.R
import com.shuhart.materialcalendarview.CalendarDay
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar

/** The transaction filter calendar: it opens on the given dates, and Done binds what is selected under the selected-dates key. */
@RunWith(RobolectricTestRunner::class)
class TransactionFilterCalendarTest {

    private val store = KeyedValueStore()

    @Before
    fun setUp() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            })
        }
    }

    private fun open(start: Calendar?, end: Calendar?): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        CalendarDialogLauncher(host).show(start, end)
        shadowOf(Looper.getMainLooper()).idle()
        CalendarDialogLauncher(host).show(start, end)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, host.childFragmentManager.fragments.size)
        return (host.childFragmentManager.fragments[0] as TransactionFilterCalendarDialog).requireView()
    }

    private fun selected(): List<CalendarDay>? = store.resolveOrNull(ServiceLocator.selectedDatesKey())

    @Test
    fun aWholeMonthReopensAsARangeAndDoneBindsItsEnds() {
        val view = open(GregorianCalendar(2024, Calendar.JANUARY, 1, 10, 0), GregorianCalendar(2024, Calendar.JANUARY, 31, 18, 0))
        assertEquals("January 2024", view.findViewById<TextView>(R.id.textView).text.toString())

        view.findViewById<View>(R.id.done).performClick()
        assertEquals(listOf(CalendarDay.from(2024, 0, 1), CalendarDay.from(2024, 0, 31)), selected())
    }

    @Test
    fun oneDayReopensAsOneDateAndClearThenDoneBindsNone() {
        val day = GregorianCalendar(2024, Calendar.MARCH, 5, 9, 0)
        val view = open(day, GregorianCalendar(2024, Calendar.MARCH, 5, 20, 0))
        view.findViewById<View>(R.id.done).performClick()
        assertEquals(listOf(CalendarDay.from(day)), selected())

        val again = open(day, day)
        again.findViewById<View>(R.id.clear).performClick()
        assertEquals(again.context.getString(R.string.content_transaction_filter_calendar_lifetime),
                again.findViewById<TextView>(R.id.textView).text.toString())
        again.findViewById<View>(R.id.done).performClick()
        assertEquals(emptyList<CalendarDay>(), selected())
    }

    @Test
    fun withoutBothDatesNothingIsSelected() {
        val view = open(GregorianCalendar(2024, Calendar.MARCH, 5), null)
        view.findViewById<View>(R.id.done).performClick()
        assertEquals(emptyList<CalendarDay>(), selected())
    }
}
