/*
 * Renders an amount in short form, scaled to millions or billions, with the currency symbol and an
 * optional minus, all in one size and colour. applyStyle sets the view's typeface, line spacing,
 * colour, height and gravity once, and that colour is then used by later format calls.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.annotation.ColorInt
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.spToPx
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.widget.StringResources
import com.zenleza.mockup.widget.currency.CurrencyInputHelper
import com.zenleza.mockup.widget.currency.CurrencySymbol
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

class PlainAmountFormatter(private val decimals: Int = 2) : MoneyFormatter {

    /**
     * Computed when the object is built, not in applyStyle.
     */
    private val textSize = 34.spToPx()
    /**
     * Stays 0 until applyStyle runs, so any format before that uses colour 0.
     */
    @ColorInt private var color = 0
    private var initialized = false


    private fun formatShort(currency: CurrencyCode, amount: Double): SpannableStringBuilder {
        val absAmount = Math.abs(amount)

        // Anything below 1e9 is shown in millions, so callers gate on isMillionOrMore. With 2
        // decimals, 2,500,000 becomes "2.50M" and 3.2e9 becomes "3.20B".
        val amountText = when {
            absAmount >= 1.0e9 -> String.format("%.${decimals}fB", absAmount / 1.0e9)
            else -> String.format("%.${decimals}fM", absAmount / 1.0e6)
        }

        val builder = SpannableStringBuilder(amountText)

        val currencySymbol = CurrencyInputHelper.getCurrencySymbol(currency)

        val currencyText = currencySymbol.symbol.toString()
        val currencyTextLength = currencyText.length

        val index = if (currencySymbol.position == CurrencySymbol.prefixPosition) {
            builder.insert(0, currencyText)
            0
        } else {
            builder.insert(builder.length, currencyText)
            builder.length
        }

        if (!currencyText.contains(' ')) {
            // Prefix symbol: the mark goes right after the symbol. Suffix symbol: index is already
            // the new length, so the mark goes after the symbol at the very end.
            val insertIndex = if (index == 0) index + currencyTextLength else index
            // Left-to-right embedding mark
            builder.insert(insertIndex, "\u202a")
        }

        if (amount < 0) {
            // Added after the symbol, so the minus leads the whole text.
            builder.insert(0, "-")
        }

        // Applied after every insert, so these spans cover the symbol, the marks and the sign.
        builder.setSpan(AbsoluteSizeSpan(textSize), 0, builder.length, 0)
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, 0)

        return builder
    }


    override fun format(currency: CurrencyCode, amount: Double): Spannable? {
        return formatShort(currency, amount)
    }

    override fun applyStyle(textView: MoneyTextView) {
        if (!initialized) {

            textView.typeface = Typeface.create(StringResources.font_family_regular.getString(textView.context),
                    Typeface.BOLD)

            textView.setLineSpacing(8.spToPx().toFloat(), 1f)
            color = ColorIds.ebony_clay.getColor(textView.context)

            // Assumes the view already has layout params, and writes the params back so the 48dp
            // height takes effect.
            textView.layoutParams.apply {
                height = 48.dpToPx()

                textView.layoutParams = this
            }

            textView.gravity = Gravity.CENTER_VERTICAL

            initialized = true
        }

    }

    /** NOTE : Not implemented at the moment **/
    override fun formatByCode(currency: String, amount: Double): Spannable? {
        return super.formatByCode(currency, amount)
    }


    /**
     * Compares the absolute value, so -1,000,000 qualifies too.
     */
    fun isMillionOrMore(amount: Double) = Math.abs(amount) >= 1.0E6
}
