package com.zenleza.mockup.widget.markdown

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.text.span.ReplacementTextSpan
import java.util.regex.Pattern

/**
 * The markdown helper
 *
 */
class MarkdownParser {

    // Patterns
    private val boldPattern = Pattern.compile("(\\*\\*)([^*]+)(\\*\\*)") // Matches **like this**
    /**
     * Reluctant match: "_a_ _b_" gives two matches, not one running from the first underscore to
     * the last.
     */
    private val italicPattern = Pattern.compile("(_)(.+?)(_)") // Matches _like this_

    // Markers
    private val startBoldF = '*'
    private val startItalicF = '_'
    /**
     * Space counts as a marker, so italic ranges are trimmed of leading and trailing spaces as
     * well.
     */
    private val startBoldS = ' '

    /**
     * Builds ranges of texts to apply spans to.
     *
     * @param text to apply spans to
     * @return The list of span ranges
     */
    fun buildSpans(text: String): List<SpanRange> {
        val result = mutableListOf<SpanRange>()

        // Find bold pairs
        val boldPattern = boldPattern.matcher(text)
        // Each pair is the match start and exclusive end, markers included.
        val bolded = mutableListOf<kotlin.Pair<Int, Int>>()
        while (boldPattern.find()) {
            val firstMarkerIndex = boldPattern.start()
            val lastMarkerIndex = boldPattern.end()
            bolded.add(firstMarkerIndex to lastMarkerIndex)
        }

        bolded.forEach { LogDispatcher.instance.logThrowable("Bolded pair: ${it.first}-${it.second}: ${text.substring(it.first, it.second)}") }

        // Find italic pairs
        val italicPattern = italicPattern.matcher(text)
        val italiced = mutableListOf<kotlin.Pair<Int, Int>>()
        while (italicPattern.find()) {
            val firstMarkerIndex = italicPattern.start()
            val lastMarkerIndex = italicPattern.end()
            italiced.add(firstMarkerIndex to lastMarkerIndex)
        }

        bolded.forEach {
            // For "**abc**" (match 0-7) the bold range is 2-5, and the asterisks at 0-2 and 5-7
            // are drawn with zero width.
            result.add(SpanRange(StyleSpan(Typeface.BOLD), it.first + 2, it.second - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
            result.add(SpanRange(ReplacementTextSpan(), it.first, it.first + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
            result.add(SpanRange(ReplacementTextSpan(), it.second - 2, it.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
        }

        italiced.forEach {
            // Skips markers inward from both ends; for "_a_" (match 0-3), start and end are both
            // 1, so italic covers 1-2.
            val start = findFirstNonMarker(text, it.first)
            val end = findLastNonMarker(text, it.second - 1)
            if (start == -1) return@forEach
            // INCLUSIVE_INCLUSIVE makes text inserted at either edge italic too.
            result.add(SpanRange(StyleSpan(Typeface.ITALIC), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE))
            result.add(SpanRange(ReplacementTextSpan(), it.first, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE))
            result.add(SpanRange(ReplacementTextSpan(), end + 1, it.second, Spanned.SPAN_EXCLUSIVE_INCLUSIVE))
        }

        return result
    }

    /**
     * Converts a string to spannable object
     *
     * @param text The text string
     * @return The spannable object
     */
    fun toSpannable(text: String): Spannable {
        val sp = SpannableStringBuilder(text)
        val result = mutableListOf<SpanRange>()

        // Keep only ranges that fit the text
        buildSpans(text).forEach {
            // Keeps only non-empty ranges that end within the text; setSpan throws on ranges
            // outside it.
            if (it.start < it.end && it.end <= text.length) {
                result.add(it)
            }
        }

        // Spans are applied in buildSpans order: all bold ranges first, then italic.
        result.forEach { sp.setSpan(it.what, it.start, it.end, it.flags) }

        return sp
    }

    /**
     * Finds index of first character from left that isn't a marker @param s.
     *
     * @param s     The string to search
     * @param first The initial index to start search from
     * @return Index of first non-marker substring
     */
    private fun findFirstNonMarker(s: String, first: Int): Int {
        val len = s.length
        // Returns -1 when only markers remain from first onward.
        for (i in first until len) {
            if (!isMarkerChar(s[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Finds index of first character from right that isn't a marker @param s.
     *
     * @param s    The string to search
     * @param last The initial index to start search from
     * @return Index of last non-marker substring
     */
    private fun findLastNonMarker(s: String, last: Int): Int {
        for (i in last downTo 0) {
            if (!isMarkerChar(s[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Determines whether the character is a part of markdown markup.
     *
     * @param c The character the check
     * @return True if it represents markup
     */
    private fun isMarkerChar(c: Char): Boolean {
        // Asterisk, underscore and space all count as markup.
        return c == startBoldF || c == startItalicF || c == startBoldS
    }

    /**
     * Data structure to store individual span description.
     *
     * @property what  span to apply
     * @property start of the range to apply to
     * @property end of the range to apply to
     * @property flags span flags
     */
    class SpanRange(val what: Any, val start: Int, val end: Int, val flags: Int)
}
