/*
 * Turns the links in a TextView into spans that still carry their URL but are drawn without
 * underline. replaceUrlSpans copies the view's text, swaps each URLSpan for a PlainUrlSpan over
 * the same range, and sets the copy back on the view. updateDrawState keeps the superclass link
 * styling and only then clears the underline.
 */
package com.zenleza.mockup.format

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

/**
 * URL span drawn without underline.
 *
 * [SpanHelper.replaceUrlSpans] replaces [URLSpan] instances with [PlainUrlSpan]
 */
class PlainUrlSpan(url: String): URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    companion object SpanHelper {
        /** The helper, under the name callers read it by. */
        val helper: SpanHelper get() = this


        fun replaceUrlSpans(textView: TextView) {
            val spanned = textView.text
            val sb = SpannableString(spanned)
            // Because PlainUrlSpan is itself a URLSpan, a second call finds these spans too and
            // replaces them with equal ones.
            sb
                    .getSpans(0, sb.length, URLSpan::class.java)
                    .forEach {
                        val start = sb.getSpanStart(it)
                        val end = sb.getSpanEnd(it)
                        sb.removeSpan(it)
                        val newUrlSpan = PlainUrlSpan(it.url)
                        sb.setSpan(newUrlSpan, start, end, 0)
                    }
            // The edited copy has to be assigned back, because changes to sb alone do not reach
            // the view.
            textView.text = sb
        }
    }

}
