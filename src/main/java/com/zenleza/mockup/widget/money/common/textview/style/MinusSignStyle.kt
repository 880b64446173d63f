/*
 * Formats an amount for a currency given as a string code, with a leading "-", a normal-weight
 * typeface and a single spun_pearl colour. applyStyle must run before formatByCode because it
 * creates the delegate.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.graphics.Typeface
import android.text.Spannable
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.widget.StringResources
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

class MinusSignStyle(private val baseSize: Int = 2) : MoneyFormatter {

    private lateinit var delegate: AmountSpanFormatter

    override fun formatByCode(currency: String, amount: Double): Spannable? =
        delegate.formatCode(currency, amount)?.apply {
            // Added to each non-null result; a null result is returned without a sign.
            insert(0, "-")
        }

    override fun applyStyle(textView: MoneyTextView) {
        with(textView) {
            typeface = Typeface.create(ResourceUtils.getString(StringResources.font_family_regular, context), Typeface.NORMAL)
            setLineSpacing(ResourceUtils.spToPx(12).toFloat(), 1f)
        }
        // Only the 14sp size and wholeColor are passed, so the delegate's remaining parameters
        // keep their defaults.
        delegate = AmountSpanFormatter(
            baseSize,
            ResourceUtils.spToPx(14),
            wholeColor = ResourceUtils.getColor(ColorIds.spun_pearl, textView.context)
        )
    }

}
