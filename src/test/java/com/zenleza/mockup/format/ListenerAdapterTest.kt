package com.zenleza.mockup.format

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListenerAdapterTest {

    private fun typed(watcher: ListenerAdapter, text: String): String {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(watcher)
        field.setText(text)
        return field.text.toString()
    }

    /** Card digits are grouped by four, other characters dropped, and the digit limit holds. */
    @Test
    fun groupsDigitsAndCapsTheLength() {
        assertEquals("4111 1111 1111 1111", typed(ListenerAdapter(), "4111-1111 11111111 9999"))
        assertEquals("4111 1111 1111 1111 999", typed(ListenerAdapter(19), "41111111111111119999"))
        assertEquals("4111 1", typed(ListenerAdapter(), "41111"))
    }
}
