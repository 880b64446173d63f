/*
 * Switches a view between the compact millions/billions form and the full spanned form. Amounts of
 * a million or more start compact, and each click flips the mode and re-renders from the view's
 * currency and amount.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.text.Spannable
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

class ToggleFormatter(large: Boolean = false) : MoneyFormatter {

    /**
     * Set by applyStyle. format throws if it runs before applyStyle.
     */
    private lateinit var textView: MoneyTextView
    private val shortFormatter = PlainAmountFormatter()
    private val fullFormatter = DelegatingFormatter(large = large)

    /**
     * True means amounts of a million or more use the compact form. Smaller amounts always use the
     * full form.
     */
    private var expanded = true

    override fun format(currency: CurrencyCode, amount: Double): Spannable? {
        return if (expanded && shortFormatter.isMillionOrMore(amount)) {
            // Each sub-formatter styles the view only on its first applyStyle call.
            shortFormatter.applyStyle(textView)
            shortFormatter.format(currency, amount)
        } else {
            fullFormatter.applyStyle(textView)
            fullFormatter.format(currency, amount)
        }
    }

    override fun applyStyle(textView: MoneyTextView) {
        this.textView = textView

        // Replaces any click listener already on the view. Clicks do nothing when the money was
        // set by code string.
        textView.setOnClickListener {
            val amount = textView.amount
            val currency = textView.currency
            if (amount != null && currency != null) {
                expanded = !expanded

                textView.text = format(currency, amount)
            }
        }
    }

    /** NOTE : Not implemented at the moment **/
    override fun formatByCode(currency: String, amount: Double): Spannable? {
        return super.formatByCode(currency, amount)
    }

}
