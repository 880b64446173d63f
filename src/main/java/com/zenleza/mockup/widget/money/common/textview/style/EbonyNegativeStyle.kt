/*
 * Builds styled money text in ebony_clay and spun_pearl colours with a leading "-". applyStyle
 * sets a bold typeface and builds the delegate that format uses, so applyStyle must be called
 * first.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.graphics.Typeface
import android.text.Spannable
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.widget.StringResources
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

class EbonyNegativeStyle(private val baseSize: Int = 2) : MoneyFormatter {
    private lateinit var delegate: AmountSpanFormatter

    override fun format(currency: Currency2, amount: Double): Spannable? =
        delegate.formatAmount(currency, amount)?.apply {
            // The minus is inserted for every non-null result whatever the sign of amount, so 5.0
            // and -5.0 both get "-" before the delegate text.
            insert(0, "-")
        }

    override fun applyStyle(textView: MoneyTextView) {
        with(textView) {
            typeface = Typeface.create(ResourceUtils.getString(StringResources.font_family_regular, context), Typeface.BOLD)
            setLineSpacing(ResourceUtils.spToPx(12).toFloat(), 1f)
        }

        delegate = AmountSpanFormatter(
            baseSize,
            ResourceUtils.spToPx(22),
            ResourceUtils.spToPx(12),
            ResourceUtils.getColor(ColorIds.ebony_clay, textView.context),
            ResourceUtils.getColor(ColorIds.spun_pearl, textView.context)
        )
    }
}
