/*
 * Shows a money amount as marquee-scrolling single-line text. The separator and the two characters
 * after it get a span with a second typeface at half scale. theme picks the pair of typefaces and
 * re-renders the last amount if both amount and currency are stored. isFocused always returns true
 * so the marquee keeps running without real focus.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.format.MoneyFormatter
import java.text.DecimalFormat
import java.text.NumberFormat

class DiffCaseAmountView : TextView {

    /**
     * The first typeface is used for the whole text, and the second only for the decimal part
     * through the span.
     */
    private val fonts: Pair<Typeface, Typeface>
        get() {
            return when (theme) {
                FontWeight.LIGHT -> {
                    Pair(
                            FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_THIN),
                            FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_LIGHT)
                    )
                }
                FontWeight.REGULAR -> {
                    Pair(
                            FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_LIGHT),
                            FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_REGULAR)
                    )
                }
            }
        }
    private var amount: Double? = null
    var currency: CurrencyCode? = null
    private var showCurrencySymbol = true

    var theme = FontWeight.LIGHT
        set(value) {
            field = value

            amount?.let { amount ->
                currency?.let { currency ->
                    this.setAmountWithCurrency(amount, currency)
                }
            }
        }

    constructor(context: Context) : super(context) {
        setupMarquee()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupMarquee()
    }

    // Always reports focus so that the marquee keeps running
    override fun isFocused(): Boolean {
        return true
    }

    fun setupMarquee() {
        // Enables marquee scrolling of the single-line text
        setFocusable(true)
        setFocusableInTouchMode(true)
        setSingleLine(true)
        setEllipsize(TextUtils.TruncateAt.MARQUEE)
        // A repeat limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1)
        setHorizontalFadingEdgeEnabled(true)
        setHorizontallyScrolling(true)
    }

    fun setAmountWithCurrency(amount: Double, currency: CurrencyCode) {
        val fonts = this.fonts
        setTypeface(fonts.first)

        this.amount = amount
        this.currency = currency

        text = try {
            val formattedAmount = if (showCurrencySymbol) {
                MoneyFormatter.formatCurrency(amount, currency)
            } else {
                MoneyFormatter.formatTwoDecimals(amount)
            }

            // The separator comes from the current locale's currency format. For example,
            // "$1,234.56" with "." gives index 6, so the span covers ".56" from 6 to 9.
            val decimalFormatSymbols = (NumberFormat.getCurrencyInstance(LocaleUtils2.currentLocale) as DecimalFormat).decimalFormatSymbols
            val decimalSeparator = decimalFormatSymbols.decimalSeparator.toString()
            val separatorIndex = formattedAmount.indexOf(decimalSeparator)
            val spannableString = SpannableString(formattedAmount)
            spannableString.setSpan(ScaledTypefaceSpan(
                    tf = fonts.second,
                    scale = .5f,
                    size = textSize),
                    separatorIndex,
                    separatorIndex + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableString
        } catch (e: Exception) {
            MoneyFormatter.formatCurrency(amount, currency)
        }
    }

    fun setAmount(amount: Double) {
        // Amounts set this way are always shown as USD.
        setAmountWithCurrency(amount, CurrencyCode.USD)
    }
}
