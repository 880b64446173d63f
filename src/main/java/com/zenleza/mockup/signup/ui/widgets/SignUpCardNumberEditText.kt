/*
 * Single-line card number field: its key listener accepts only digits and spaces, a
 * ListenerAdapter watches edits, and pan returns the text with every non-digit removed.
 */
package com.zenleza.mockup.signup.ui.widgets

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import com.zenleza.mockup.format.ListenerAdapter
import com.zenleza.mockup.widget.BaseTextInputEditText

/**
 * Signup form view for Card number input.
 */
class SignUpCardNumberEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    init {
        addTextChangedListener(ListenerAdapter())
        keyListener = DigitsKeyListener.getInstance("1234567890 ")
        maxLines = 1
        setSingleLine()
    }

    /**
     * For example, "1234 5678" yields "12345678".
     */
    val pan: String
        get() = text.toString().filter {
            it.isDigit()
        }
}
