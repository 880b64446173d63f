package com.zenleza.mockup.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.MotionEvent
import com.zenleza.mockup.widget.BaseTextInputEditText

/**
 * Card number field: digits typed are grouped by four ("4111 1111 1111 1111"), each change of the
 * number is reported to the number listener with the grouped text (setting the same text again, as
 * the restore of a recreated view does, reports nothing), and a tap on the end icon (the scan
 * button, when the layout gives one) calls the scan callback.
 */
class CardNumberEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    private var numberListener: ((String) -> Unit)? = null
    private var scanCallback: (() -> Unit)? = null

    fun setNumberListener(listener: (String) -> Unit) {
        numberListener = listener
    }

    fun setScanCallback(callback: () -> Unit) {
        scanCallback = callback
    }

    /** The digits of the number, without the group spaces. */
    fun getCardNumber(): String = text.toString().filter { it.isDigit() }

    private val formatter = object : TextWatcher {
        private var selfChange = false
        private var reported = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (selfChange) return
            val grouped = group(s.toString())
            if (grouped != s.toString()) {
                selfChange = true
                s.replace(0, s.length, grouped)
                selfChange = false
            }
            if (s.toString() != reported) {
                reported = s.toString()
                numberListener?.invoke(reported)
            }
        }
    }

    init {
        keyListener = DigitsKeyListener.getInstance("1234567890 ")
        maxLines = 1
        setSingleLine()
        addTextChangedListener(formatter)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val end = compoundDrawablesRelative[2]
        if (event.action == MotionEvent.ACTION_UP && end != null && scanCallback != null &&
            event.x >= width - paddingEnd - end.bounds.width()
        ) {
            scanCallback?.invoke()
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private const val MAX_DIGITS = 19

        /** "41111111 1111" -> "4111 1111 1111"; keeps at most 19 digits. */
        private fun group(text: String): String =
            text.filter { it.isDigit() }.take(MAX_DIGITS).chunked(4).joinToString(" ")
    }
}
