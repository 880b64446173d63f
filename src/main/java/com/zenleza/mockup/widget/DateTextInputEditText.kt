/*
 * Runs a date field in day.month.year form. A mask watcher keeps up to eight typed digits, inserts
 * the dots itself and reports the parsed date after each user edit. The date property reads by
 * parsing the current text every time, returning null for incomplete input, a year outside
 * minYear..maxYear, or a calendar-invalid day. Assigning a date formats it into the text, which
 * runs the watcher and listener again. A hint is shown only while the field has focus.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import com.zenleza.mockup.format.NoOpTextWatcher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Text edit for date input in next format: DD.MM.YYYY
 */
class DateTextInputEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    private companion object {
        const val DATE_HINT = "DD.MM.YYYY"
        const val MAX_LENGTH = 10
        const val NUMBERS = "0123456789"
        const val DELIMITER = "."
    }

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    var minYear = 1900
    /**
     * The upper year bound is the current year when the view is created.
     */
    var maxYear = Calendar.getInstance()[Calendar.YEAR]

    /**
     * The getter ignores the stored field and always re-parses the text, so the value reflects
     * what is typed, not what was last assigned.
     */
    var date: Date? = null
        get() = parseDate()
        set(value) {
            field = value
            setText(if (value != null) dateFormat.format(value) else null)
        }

    var dateListener: ((Date?) -> Unit)? = null

    init {
        addTextChangedListener(DateMaskTextWatcher {
            dateListener?.invoke(parseDate())
        })

        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            post { hint = if (hasFocus) DATE_HINT else null }
        }
    }

    private fun parseDate(): Date? {
        val date = text.toString()

        if (date.length < 10) {
            return null
        }

        // The year is checked before the full parse, so out-of-range years return null early.
        val year = date.substring(6, date.length).toInt()
        if (year > maxYear || year < minYear) {
            return null
        }

        val day = date.substring(0, 2).toInt()
        val month = date.substring(3, 5).toInt()

        val result = try {
            dateFormat.parse(date)
        } catch (ignore: Exception) {
            return null
        }

        val calendar = Calendar.getInstance()
        calendar.time = result

        // SimpleDateFormat is lenient by default, so "31.02.2020" parses as 2 March 2020. The
        // month then reads 3, not 2, and the date is rejected.
        if (calendar[Calendar.YEAR] != year
                || calendar[Calendar.MONTH] + 1 != month
                || calendar[Calendar.DAY_OF_MONTH] != day) {
            return null
        }

        return result
    }

    /**
     * Reformats the text on every user change and replaces it in place. The isUpdatingText flag
     * stops the replacement's own callbacks from reformatting or reporting a second time.
     */
    private class DateMaskTextWatcher(private val textCallback: (text: String) -> Unit) : NoOpTextWatcher() {

        private var previousText = ""
        private var isUpdatingText = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (isUpdatingText) {
                return
            }

            // Input longer than ten characters, such as a paste, is reverted to the text before
            // the change.
            if (s.length > MAX_LENGTH) {
                replaceText(s, previousText)
                return
            }

            val cleanText = StringBuilder()
            for (character in s) {
                // Non-digits are dropped and at most eight digits are kept. For example,
                // "12031999" becomes "12.03.1999" once the dots are inserted.
                if (cleanText.length >= 8) {
                    break
                }
                if (NUMBERS.contains(character)) {
                    cleanText.append(character)
                }
            }

            if (cleanText.length >= 2) {
                cleanText.insert(2, DELIMITER)
            }

            if (cleanText.length >= 5) {
                cleanText.insert(5, DELIMITER)
            }

            // If user deleted some char - also delete char that left after delimiter replacing
            if (before >= 1 && cleanText.endsWith(DELIMITER) && !s.endsWith(DELIMITER)) {
                cleanText.delete(cleanText.length - 1, cleanText.length)
            }

            replaceText(s, cleanText.toString())
        }

        override fun afterTextChanged(s: Editable) {
            if (isUpdatingText) {
                return
            }
            textCallback.invoke(s.toString())
        }

        private fun replaceText(s: CharSequence, newText: String) {
            isUpdatingText = true
            if (s is Editable) {
                s.replace(0, s.length, newText)
            }
            isUpdatingText = false
        }

    }

}
