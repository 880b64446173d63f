package com.zenleza.mockup.card.redesign.activation

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenleza.mockup.card.R

/** The card number field of the activation screen, with a button that starts the card scanner. */
class CardActivationNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val numberEdit = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        setHint(R.string.content_card_number)
    }
    private val scanButton = ImageView(context).apply {
        setImageResource(R.drawable.ic_card_scan)
    }

    /** The number as typed or scanned. */
    val cardNumber: String
        get() = numberEdit.text.toString()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(numberEdit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(scanButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCardNumber(cardNumber: String) {
        numberEdit.setText(cardNumber)
    }

    fun setOnScanClickListener(listener: () -> Unit) {
        scanButton.setOnClickListener { listener() }
    }
}
