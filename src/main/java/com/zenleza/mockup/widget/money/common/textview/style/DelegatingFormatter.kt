/*
 * Wraps AmountSpanFormatter with preset bold typeface, line spacing, text sizes and colours, in a
 * small or large variant. applyStyle builds the delegate the first time it runs. format adds a
 * leading minus for negative amounts.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.graphics.Typeface
import android.text.Spannable
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.spToPx
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.widget.StringResources
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

class DelegatingFormatter(private val decimals: Int = 2, private val large: Boolean = false) : MoneyFormatter {

    /**
     * Set only in applyStyle. format throws if applyStyle has not run first.
     */
    private lateinit var delegate: AmountSpanFormatter


    override fun format(currency: CurrencyCode, amount: Double): Spannable? {
        return delegate.formatAmount(currency, amount)?.also {
            if (amount < 0) {
                // Inserted at 0, inside the inclusive whole-text spans, so the minus takes the
                // whole-part size and colour.
                it.insert(0, "-")
            }
        }
    }


    override fun applyStyle(textView: MoneyTextView) {
        // Only the first call styles the view and builds the delegate. Later calls, even with
        // another view, change nothing.
        if (!this::delegate.isInitialized) {

            textView.typeface = Typeface.create(StringResources.font_family_regular.getString(textView.context),
                    Typeface.BOLD)

            textView.setLineSpacing(8.spToPx().toFloat(), 1f)

            // Large: 34sp whole part and 18sp decimals. Small: 22sp and 12sp.
            val wholeSize = if (large) 34.spToPx() else 22.spToPx()
            val decimalSize = if (large) 18.spToPx() else 12.spToPx()

            delegate = AmountSpanFormatter(decimals, wholeSize, decimalSize,
                    ColorIds.ebony_clay.getColor(textView.context), ColorIds.spun_pearl.getColor(textView.context))

        }
    }

    /** NOTE : Not implemented at the moment **/
    override fun formatByCode(currency: String, amount: Double): Spannable? {
        return super.formatByCode(currency, amount)
    }
}
