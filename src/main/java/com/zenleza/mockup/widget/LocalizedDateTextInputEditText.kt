/*
 * A date input field whose day, month and year layout comes from the locale's best "yMd" pattern,
 * widened to fixed-width "dd", "MM" and "yyyy" fields. The constructor derives the field offsets,
 * separator positions, parser and focus hint from that pattern, then installs
 * SeparatorTextWatcher, which keeps the text as up to eight digits with the separator inserted.
 * `date` and `internalDate` both parse the current text through parseDate, with and without the
 * min/max check. A rejected value yields null, and the matching error message, if set, goes to
 * `textInputLayout`.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.text.Editable
import android.text.format.DateFormat
import android.util.AttributeSet
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.NoOpTextWatcher
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class LocalizedDateTextInputEditText : BaseTextInputEditText {

    private val locale = LocaleUtils2.initialLocale
    private val format: SimpleDateFormat
    /**
     * Character offsets where each field starts in the formatted text, e.g. "dd/MM/yyyy" gives day
     * 0, month 3 and year 6; parseDate reads fixed-width substrings at them.
     */
    private val dayIndex: Int
    private val monthIndex: Int
    private val yearIndex: Int
    /**
     * Built by the minDate and maxDate setters; null means no bound on that side.
     */
    private var minCalendar: Calendar? = null
    private var maxCalendar: Calendar? = null
    private var hintPattern: String

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // keep only the day, month and year parts of the locale pattern, written as "dd", "MM" and "yyyy"
        val normalizedPattern = pattern.split(separator)
            .filter {
                // Case-insensitive, so parts such as "M", "d" or "y" are kept. A pattern such as
                // "M/d/y" becomes "MM/dd/yyyy", giving every field a fixed width.
                val lower = it.lowercase(Locale.ROOT)
                lower.contains("d") || lower.contains("m") || lower.contains("y")
            }
            .joinToString(separator) {
                val lower = it.lowercase(Locale.ROOT)
                when {
                    lower.contains("d") -> "dd"
                    lower.contains("m") -> "MM"
                    lower.contains("y") -> "yyyy"
                    else -> ""
                }
            }
        // The parts of the widened pattern, used to turn each field's position in the pattern into
        // a character offset.
        val patternParts = normalizedPattern.split(separator)
        dayIndex = getFieldOffset(patternParts, "dd")
        monthIndex = getFieldOffset(patternParts, "MM")
        yearIndex = getFieldOffset(patternParts, "yyyy")
        // Indexes of each separator in the widened pattern, e.g. [2, 5] for "dd/MM/yyyy", in
        // ascending order as the watcher needs.
        val separatorPositions = ArrayList<Int>().apply {
            var i = normalizedPattern.indexOf(separator)
            while (i != -1) {
                add(i)
                i = normalizedPattern.indexOf(separator, i + 1)
            }
        }
        // Parsing uses the widened pattern, so the text must hold two-digit day and month fields
        // and a four-digit year.
        format = SimpleDateFormat(normalizedPattern, locale)
        hintPattern = normalizedPattern
            .replace("dd", ResourceUtils.getString(StringResources.ui_date_input_day_hint))
            .replace("MM", ResourceUtils.getString(StringResources.ui_date_input_month_hint))
            .replace("yyyy", ResourceUtils.getString(StringResources.ui_date_input_year_hint))
        addTextChangedListener(SeparatorTextWatcher(separator, separatorPositions))
        // The field-order hint is shown only while the field has focus and is cleared when it
        // loses focus.
        setOnFocusChangeListener { _, hasFocus ->
            post { hint = if (hasFocus) hintPattern else null }
        }
    }

    private val pattern: String
        get() {
            val value = DateFormat.getBestDateTimePattern(locale, "yMd")
            // Falls back to "dd/MM/yyyy" when the locale pattern has no non-word character, so
            // `separator` always finds one. The getter recomputes on every access.
            return if (Pattern.compile("[^\\w]").matcher(value).find()) value
            else "dd/MM/yyyy"
        }

    private val separator: String
        get() {
            // Only the first non-word character counts, so the separator is one character, e.g.
            // "." from "d.M.y".
            val matcher = Pattern.compile("[^\\w]").matcher(pattern)
            matcher.find()
            return matcher.group()
        }

    /**
     * The getter ignores the stored field and always reparses the text, applying the limits. The
     * setter writes formatted text, which then passes through the watcher.
     */
    var date: Date? = null
        get() = parseDate(true)
        set(value) {
            field = value
            setText(if (value != null) format.format(value) else null)
        }

    val internalDate: Date?
        get() = parseDate(false)

    private fun parseDate(checkLimits: Boolean): Date? {
        val dateAsString = text.toString()
        // Text shorter than the widened pattern, e.g. under 10 characters for "dd/MM/yyyy", counts
        // as unfinished and returns null without setting an error.
        if (dateAsString.length < format.toPattern().length) {
            return null
        }
        val year = dateAsString.substring(yearIndex, yearIndex + 4).toInt()
        val day = dateAsString.substring(dayIndex, dayIndex + 2).toInt()
        val month = dateAsString.substring(monthIndex, monthIndex + 2).toInt()
        var isIncorrectDate = false
        // SimpleDateFormat is lenient by default, so "31/02/2020" does not throw but rolls over to
        // 2 March. The field check below rejects that case.
        val date = try {
            format.parse(dateAsString)
        } catch (e: Exception) {
            isIncorrectDate = true
            null
        }
        if (isIncorrectDate) {
            incorrectDateError?.let { textInputLayout?.error = it }
            return null
        }
        // Calendar.MONTH is zero-based, hence the +1 when comparing with the typed month.
        val calendar = Calendar.getInstance()
            .apply { time = date!! }

        if (calendar[Calendar.YEAR] != year
            || calendar[Calendar.MONTH] + 1 != month
            || calendar[Calendar.DAY_OF_MONTH] != day
        ) {
            incorrectDateError?.let { textInputLayout?.error = it }
            return null
        }
        // Limits are compared on year, then month, then day, ignoring time of day. With minDate 15
        // March 2020, "14/03/2020" is rejected and "15/03/2020" passes.
        if (checkLimits) {
            minCalendar?.run {
                if (year < get(Calendar.YEAR) ||
                    year == get(Calendar.YEAR) && month < get(Calendar.MONTH) + 1 ||
                    year == get(Calendar.YEAR)
                    && month == get(Calendar.MONTH) + 1 && day < get(Calendar.DAY_OF_MONTH)
                ) {
                    minMaxError?.let { textInputLayout?.error = it }
                    return null
                }
            }
            maxCalendar?.run {
                if (year > get(Calendar.YEAR) ||
                    year == get(Calendar.YEAR) && month > get(Calendar.MONTH) + 1 ||
                    year == get(Calendar.YEAR)
                    && month == get(Calendar.MONTH) + 1 && day > get(Calendar.DAY_OF_MONTH)
                ) {
                    minMaxError?.let { textInputLayout?.error = it }
                    return null
                }
            }
        }
        return date
    }

    var minDate: Date? = null
        set(value) {
            field = value
            // Assigning null removes the bound, so no calendar is installed and
            // earlier dates are not limited.
            minCalendar = value?.let { Calendar.getInstance()
                .apply { time = it } }
        }

    var maxDate: Date? = null
        set(value) {
            field = value
            maxCalendar = value?.let { Calendar.getInstance()
                .apply { time = it } }
        }

    /**
     * Error texts written to `textInputLayout`; when one is null, that kind of rejection only
     * returns null.
     */
    var minMaxError: String? = null
    var incorrectDateError: String? = null

    /**
     * The offset is the total length of the earlier parts plus one per separator. For
     * "MM/dd/yyyy", "dd" is at index 1, so its offset is 2 + 1 = 3. A field missing from the
     * pattern throws NotImplementedError.
     */
    private fun getFieldOffset(patternParts: List<String?>, field: String): Int {
        when (patternParts.indexOf(field)) {
            0 -> return 0
            1 -> return patternParts[0]!!.length + 1
            2 -> return patternParts[0]!!.length + patternParts[1]!!.length + 2
        }
        throw NotImplementedError()
    }

    private class SeparatorTextWatcher(
        private val separator: String,
        private val separatorPositions: List<Int>
    ) : NoOpTextWatcher() {

        /**
         * Set while replaceText edits the text, so the callback that edit triggers is ignored
         * instead of recursing.
         */
        private var changing = false
        private var previousText = ""

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (!changing) {
                // Ten characters is eight digits plus two separators; longer input is reverted to
                // the text before this edit.
                if (charSequence.length > 10) {
                    replaceText(charSequence, previousText)
                    return
                }
                // Eight digits: two for the day, two for the month and four for the year.
                val maxLength = 8
                val sb = StringBuilder()
                //add valid (only digits) characters from the input
                for (c in charSequence) {
                    if (sb.length >= maxLength) {
                        break
                    }
                    if ("0123456789".indexOf(c) != -1) {
                        sb.append(c)
                    }
                }
                //add separators to valid characters
                for (separatorPosition in separatorPositions) {
                    // Separators are inserted left to right, each shifting later text. For digits
                    // "01022020" this gives "01/022020" and then "01/02/2020". Digits "0102" give
                    // "01/02/", with a trailing separator.
                    if (sb.length >= separatorPosition) {
                        sb.insert(separatorPosition, separator)
                    }
                }
                //delete a trailing separator when characters were removed and the input does not end with one
                if (before >= 1 && sb.endsWith(separator) && !charSequence.endsWith(separator)) {
                    sb.delete(sb.length - 1, sb.length)
                }
                val output = sb.toString()
                replaceText(charSequence, output)
            }
        }

        private fun replaceText(charSequence: CharSequence, str: CharSequence?) {
            changing = true
            if (charSequence is Editable) {
                charSequence.replace(0, charSequence.length, str)
            }
            changing = false
        }
    }
}
