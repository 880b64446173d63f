/*
 * Shows the calendar dialog in the fragment's child fragment manager under a class-name tag, so
 * calling it while one is already attached does nothing.
 */
package com.zenleza.mockup.transactionfiltercalendar

import androidx.fragment.app.Fragment
import java.util.Calendar

class CalendarDialogLauncher(private val fragment: Fragment) {
    fun show(from: Calendar?, to: Calendar?) {
        val tag = TransactionFilterCalendarDialog::class.java.name
        if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
            TransactionFilterCalendarDialog.newInstance(from, to).show(fragment.childFragmentManager, tag)

        }
    }
}
