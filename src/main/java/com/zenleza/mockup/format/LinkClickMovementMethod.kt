/*
 * Handles touches on clickable spans in a TextView. A press on a span selects its text, and a
 * release on a span either passes a URLSpan's URL to the onClick callback or runs any other span's
 * own onClick. A press or release away from every span clears the selection. Events it does not
 * handle go to LinkMovementMethod.
 */
package com.zenleza.mockup.format

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

internal class LinkClickMovementMethod(private val onClick: (String) -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        var eventHasBeenHandled = false
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Removing the padding and adding the scroll turns view coordinates into coordinates
            // within the text layout.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            // The offset is the character nearest to x on the line that contains y.
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                eventHasBeenHandled = true
                if (action == MotionEvent.ACTION_UP) {
                    link.getOrNull(0) ?: return super.onTouchEvent(widget, buffer, event)

                    // A URL is handed to the callback rather than opened by the span, so the
                    // caller decides what a link click does.
                    if (link[0] is URLSpan) {
                        val span = link[0] as URLSpan
                        onClick(span.url)
                    } else {
                        link[0].onClick(widget)
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]))
                }
            } else {
                Selection.removeSelection(buffer)
            }
        }
        // Events on a span are consumed here; moves, cancels and touches away from every span go
        // on to LinkMovementMethod.
        return if (eventHasBeenHandled) true else super.onTouchEvent(widget, buffer, event)
    }
}
